/*
 * Checks that SerializadorJson reads @JsonMarshal getters on a private nested class. An enum is
 * written by name, a char as a one-letter string and a map as a nested object.
 */
package br.com.brilebex.servlets;

import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.TipoQuestao;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.SerializadorJson;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class SerializadorJsonTest {
	
	/**
	 * Being private, this class makes the serializer reach getters that are not publicly
	 * accessible.
	 */
	private static class Exemplo {
		@JsonMarshal
		public TipoQuestao getTipo() {
			return TipoQuestao.ALTERNATIVAS;
		}
		
		@JsonMarshal
		public char getLetra() {
			return 'a';
		}
		
		@JsonMarshal
		public Map<String, Integer> getPontos() {
			return Collections.singletonMap("ana", 7);
		}
	}
	
	@Test
	public void escreveClassePrivadaEnumCaractereEMapaEmJson() {
		String json = new SerializadorJson().serializar(new Exemplo());
		// Keys come from getter names without the get prefix and with a lowercase first letter, so
		// getTipo becomes "tipo".
		assertTrue(json, json.contains("\"tipo\": \"ALTERNATIVAS\""));
		assertTrue(json, json.contains("\"letra\": \"a\""));
		assertTrue(json, json.contains("\"pontos\": {\"ana\": 7}"));
	}
}

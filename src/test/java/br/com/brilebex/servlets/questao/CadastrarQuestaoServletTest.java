/*
 * Exercises question registration through CadastrarQuestaoServlet as carlos. It covers one valid
 * question and the validation messages for text, alternatives and count limits. Repeated
 * parameters such as alternativas and corretas arrive as lists, and corretas holds 1-based
 * positions into alternativas. When one field breaks several rules, its messages are listed
 * together under that field's key in a fixed order, which the assertions match exactly.
 */
package br.com.brilebex.servlets.questao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.Alternativa;
import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Questao;
import br.com.brilebex.entidades.QuestaoVersao;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.servlets.TesteServlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class CadastrarQuestaoServletTest extends TesteServlet {
	
	/**
	 * Logs in again on every call, so each request gets its own fresh session.
	 */
	private static String cadastrar(String... parametros) throws Exception {
		return executar(new CadastrarQuestaoServlet(), "POST", entrar("carlos", "carlos"), parametros);
	}
	
	@Test
	public void cadastraQuestao() throws Exception {
		Exame exame = Exame.novo(Usuario.pesquisarPorLogin("carlos"), "Logica", "l", "ll");
		// Four alternatives with corretas 1 and 4 fit both ranges: between 1 and 2 correct, and
		// between 2 and 4 alternatives shown.
		String json = cadastrar("id_exame", String.valueOf(exame.getIdExame()), "enunciado", "Quanto é 1+1?",
				"alternativas", "2", "alternativas", "3", "alternativas", "11", "alternativas", "10", "corretas", "1",
				"corretas", "4", "min_corretas", "1", "max_corretas", "2", "min_alternativas", "2", "max_alternativas", "4");
		assertTrue(json, json.contains("\"sucesso\": true"));
		// The saved version must carry a history date, checked both in the JSON and in the stored
		// entity.
		assertFalse(json, json.contains("\"dataHistorico\": null"));
		
		Collection<Questao> questoes = Questao.pesquisarPorExame(exame, 0, 10);
		assertEquals(1, questoes.size());
		QuestaoVersao versao = questoes.iterator().next().getVersaoEmUso();
		assertNotNull(versao.getDataHistorico());
		List<Boolean> corretas = new ArrayList<Boolean>();
		for (Alternativa alternativa : versao.getAlternstivas())
			corretas.add(alternativa.isCorreta());
		// Positions 1 and 4 become true at list indexes 0 and 3, in the order the alternatives
		// were sent.
		assertEquals(Arrays.asList(true, false, false, true), corretas);
	}
	
	@Test
	public void recusaAlternativasInvalidas() throws Exception {
		// With no id_exame the error goes under erro. Among the alternatives, " " is blank, " A"
		// counts as repeating "A", and corretas 4 points past the three alternatives.
		String json = cadastrar("enunciado", " ", "alternativas", "A", "alternativas", " ", "alternativas", " A",
				"corretas", "4", "min_corretas", "1", "max_corretas", "1", "min_alternativas", "2", "max_alternativas", "3");
		assertTrue(json, json.contains("\"erro\": [\"O exame deve ser informado.\"]"));
		assertTrue(json, json.contains("\"enunciado\": [\"O enunciado da questão deve ser preenchido.\"]"));
		assertTrue(json, json.contains("\"alternativas\": [\"O texto de todas as alternativas deve ser preenchido.\", "
				+ "\"Os textos das alternativas não podem se repetir.\", "
				+ "\"Há alternativas não existentes marcadas como corretas.\"]"));
		
		// A single alternative is below the minimum of 2, and since it is marked correct no false
		// alternative remains.
		json = cadastrar("id_exame", "3", "enunciado", "E", "alternativas", "A", "corretas", "1",
				"min_corretas", "1", "max_corretas", "1", "min_alternativas", "2", "max_alternativas", "1");
		assertTrue(json, json.contains("\"alternativas\": [\"A questão deve ter pelo menos 2 alternativas.\", "
				+ "\"Deve haver pelo menos uma altenativa falsa.\"]"));
		
		// No corretas parameter at all produces only the missing-true message.
		json = cadastrar("id_exame", "3", "enunciado", "E", "alternativas", "A", "alternativas", "B",
				"min_corretas", "1", "max_corretas", "1", "min_alternativas", "2", "max_alternativas", "2");
		assertTrue(json, json.contains("\"alternativas\": [\"Deve haver pelo menos uma altenativa verdadeira.\"]"));
	}
	
	@Test
	public void recusaLimitesInvalidos() throws Exception {
		// All four limit parameters are absent, and each is reported under its own camel-case key.
		String json = cadastrar("id_exame", "3", "enunciado", "E", "alternativas", "A", "alternativas", "B",
				"corretas", "1");
		assertTrue(json, json.contains("\"minCorretas\": [\"O número mínimo de alternativas corretas deve ser especificado.\"]"));
		assertTrue(json, json.contains("\"maxCorretas\": [\"O número máximo de alternativas corretas deve ser especificado.\"]"));
		assertTrue(json, json.contains("\"minAlternativas\": [\"O número mínimo de alternativas na questão deve ser preenchido.\"]"));
		assertTrue(json, json.contains("\"maxAlternativas\": [\"O número máximo de alternativas na questão deve ser preenchido.\"]"));
		
		// With two alternatives and one correct: max_corretas 3 exceeds the one correct;
		// min_alternativas 1 is below 2 and does not exceed min_corretas 2; max_alternativas 3
		// exceeds the two alternatives and does not exceed max_corretas 3.
		json = cadastrar("id_exame", "3", "enunciado", "E", "alternativas", "A", "alternativas", "B", "corretas", "1",
				"min_corretas", "2", "max_corretas", "3", "min_alternativas", "1", "max_alternativas", "3");
		assertTrue(json, json.contains("\"maxCorretas\": [\"O número máximo de alternativas corretas não pode "
				+ "ser superior ao número total de alternativas corretas.\"]"));
		assertTrue(json, json.contains("\"minAlternativas\": [\"O número mínimo de alternativas na questão deve ser 2.\", "
				+ "\"O número mínimo de alternativas corretas não pode ser igual ou superior ao número mínimo de alternativas na questão.\"]"));
		assertTrue(json, json.contains("\"maxAlternativas\": [\"O número máximo de alternativas na questão não pode "
				+ "ser superior ao número total de alternativas.\", \"O número máximo de alternativas corretas não pode "
				+ "ser igual ou superior ao número máximo de alternativas na questão.\"]"));
		
		// Three alternatives with two correct: min_corretas 0 is below the floor of 1, and
		// max_alternativas 2 is below min_alternativas 3.
		json = cadastrar("id_exame", "3", "enunciado", "E", "alternativas", "A", "alternativas", "B", "alternativas", "C",
				"corretas", "1", "corretas", "2", "min_corretas", "0", "max_corretas", "1", "min_alternativas", "3",
				"max_alternativas", "2");
		assertTrue(json, json.contains("\"minCorretas\": [\"O número mínimo de alternativas corretas deve ser 1.\"]"));
		assertTrue(json, json.contains("\"maxAlternativas\": [\"O número máximo de alternativas na questão não pode ser inferior ao mínimo.\"]"));
	}
}

/*
 * Exercises sending and listing private messages through the servlets while logged in as carlos.
 * The tests check both the JSON and the stored mailboxes. Mailbox counts build on the sample data,
 * which gives marina three received messages, and sending one more makes four.
 */
package br.com.brilebex.servlets.mensagemprivada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.servlets.TesteServlet;

import org.junit.Test;

public class MensagemPrivadaServletsTest extends TesteServlet {
	
	@Test
	public void enviaMensagem() throws Exception {
		Usuario marina = Usuario.pesquisarPorLogin("marina");
		String json = executar(new EnviarMensagemPrivadaServlet(), "POST", entrar("carlos", "carlos"),
				"destinatario", String.valueOf(marina.getIdUsuario()), "titulo", "Oi", "texto", "Tudo bem?");
		assertTrue(json, json.contains("\"sucesso\": true"));
		assertTrue(json, json.contains("\"mensagem\": {"));
		assertEquals(4, marina.listarCaixaDeEntrada(0, 10).size());
	}
	
	@Test
	public void recusaMensagemIncompleta() throws Exception {
		// The non-numeric destinatario "x" is reported as not informed, the one-space title as
		// missing and the absent texto as missing, all in a single response.
		String json = executar(new EnviarMensagemPrivadaServlet(), "POST", entrar("carlos", "carlos"),
				"destinatario", "x", "titulo", " ");
		assertTrue(json, json.contains("\"destinatario\": [\"O destinatário deve ser informado.\"]"));
		assertTrue(json, json.contains("\"titulo\": [\"O título da mensagem deve ser informado.\"]"));
		assertTrue(json, json.contains("\"texto\": [\"O texto da mensagem deve ser informado.\"]"));
		
		json = executar(new EnviarMensagemPrivadaServlet(), "POST", entrar("carlos", "carlos"),
				"destinatario", "999", "titulo", "Oi", "texto", "Oi");
		assertTrue(json, json.contains("\"destinatario\": [\"O destinatário não foi encontrado.\"]"));
		assertTrue(json, json.contains("\"mensagem\": null"));
	}
	
	@Test
	public void listaCaixasDeEntradaESaida() throws Exception {
		String json = executar(new ListarMensagensPrivadasServlet(), "GET", entrar("carlos", "carlos"),
				"primeiro", "0", "quantidade", "2");
		assertTrue(json, json.contains("\"caixaDeEntrada\": [{"));
		assertTrue(json, json.contains("\"titulo\": \"SU US SU S\""));
		assertTrue(json, json.contains("\"titulo\": \"FGFGFGF\""));
		assertFalse(json, json.contains("\"titulo\": \"Qqqqqq\""));
		
		// Only primeiro is sent, so quantidade falls back to 10 and a single error is reported;
		// both boxes stay null.
		json = executar(new ListarMensagensPrivadasServlet(), "GET", entrar("carlos", "carlos"), "primeiro", "-1");
		assertTrue(json, json.contains("\"erro\": [\"Posição inválida para o primeiro elemento da pesquisa.\"]"));
		assertTrue(json, json.contains("\"caixaDeSaida\": null"));
	}
}

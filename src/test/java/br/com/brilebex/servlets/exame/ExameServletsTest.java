/*
 * Exercises the exam servlets through TesteServlet's mocked requests against the sample database,
 * covering registering, editing, searching and listing exams. Each assertion looks for a fragment
 * of the JSON response: a success flag with its object, or the exact problem list under a field
 * key. Exams created here are not removed, so the database loaded once for the class keeps them
 * for later tests.
 */
package br.com.brilebex.servlets.exame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.servlets.TesteServlet;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class ExameServletsTest extends TesteServlet {
	
	@Test
	public void cadastraExame() throws Exception {
		String json = executar(new CadastrarExameServlet(), "POST", entrar("carlos", "carlos"),
				"nome", "Java Basico", "descricao_curta", "curta", "descricao_completa", "completa");
		assertTrue(json, json.contains("\"sucesso\": true"));
		assertTrue(json, json.contains("\"exame\": {"));
		
		// A name of one space counts as empty and is reported under nome; the absent descriptions
		// are not asserted.
		json = executar(new CadastrarExameServlet(), "POST", entrar("carlos", "carlos"), "nome", " ");
		assertTrue(json, json.contains("\"nome\": [\"O nome do exame deve ser informado.\"]"));
	}
	
	@Test
	public void alteraExameSoDoProprietario() throws Exception {
		// The exam is created directly for marina, so she alone owns it when carlos later tries to
		// edit it.
		long id = Exame.novo(Usuario.pesquisarPorLogin("marina"), "Redes", "r", "rr").getIdExame();
		String json = executar(new AlterarExameServlet(), "POST", entrar("marina", "marina"),
				"id_simulado", String.valueOf(id), "nome", "Redes II", "descricao_curta", "TCP/IP",
				"descricao_completa", "Protocolos da internet");
		assertTrue(json, json.contains("\"sucesso\": true"));
		// Searching by the new short description proves the edit was stored; this servlet runs
		// with a null session.
		json = executar(new BuscarExamesServlet(), "GET", null, "busca", "TCP/IP");
		assertTrue(json, json.contains("\"nome\": \"Redes II\""));
		assertTrue(json, json.contains("\"descricaoCurta\": \"TCP/IP\""));
		assertTrue(json, json.contains("\"descricaoCompleta\": \"Protocolos da internet\""));
		
		json = executar(new AlterarExameServlet(), "POST", entrar("carlos", "carlos"),
				"id_simulado", String.valueOf(id), "nome", "Meu");
		assertTrue(json, json.contains("\"exame\": [\"Apenas o proprietário do exame pode alterá-lo.\"]"));
		
		// A non-numeric id is reported as not informed, while 999 parses and then fails the
		// lookup.
		json = executar(new AlterarExameServlet(), "POST", entrar("carlos", "carlos"), "id_simulado", "x", "nome", "Meu");
		assertTrue(json, json.contains("\"exame\": [\"O exame deve ser informado.\"]"));
		json = executar(new AlterarExameServlet(), "POST", entrar("carlos", "carlos"), "id_simulado", "999", "nome", "Meu");
		assertTrue(json, json.contains("\"exame\": [\"O exame não foi encontrado.\"]"));
	}
	
	@Test
	public void buscaExamesPorTextoEPorPagina() throws Exception {
		// In the sample data "blu" matches SCWCD but not SCJP.
		String json = executar(new BuscarExamesServlet(), "GET", null, "busca", "blu");
		assertTrue(json, json.contains("\"nome\": \"SCWCD\""));
		assertFalse(json, json.contains("\"nome\": \"SCJP\""));
		
		json = executar(new BuscarExamesServlet(), "GET", null, "primeiro", "0", "quantidade", "1");
		// With a page size of 1 there are more exams than the page holds, so temMais is true.
		assertTrue(json, json.contains("\"temMais\": true"));
		
		json = executar(new BuscarExamesServlet(), "GET", null, "primeiro", "-1", "quantidade", "0");
		// Both invalid paging values are reported together under erro, in the order they are
		// checked.
		assertTrue(json, json.contains("\"erro\": [\"Posição inválida para o primeiro elemento da pesquisa.\", "
				+ "\"Quantidade de resultados inválida a pesquisa.\"]"));
	}
	
	@Test
	public void listaSoOsExamesDoUsuario() throws Exception {
		HttpSession sessao = entrar("carlos", "carlos");
		String json = executar(new BuscarMeusExamesServlet(), "GET", sessao);
		assertTrue(json, json.contains("\"nome\": \"XHTML\""));
		assertFalse(json, json.contains("\"nome\": \"SCJP\""));
		
		// A page size of 0 fails before any query, leaving exames null and sucesso false.
		json = executar(new BuscarMeusExamesServlet(), "GET", sessao, "quantidade", "0");
		assertTrue(json, json.contains("\"sucesso\": false"));
		assertTrue(json, json.contains("\"exames\": null"));
	}
}

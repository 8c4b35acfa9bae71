/*
 * Checks that LoginServlet stores the user in the session only after a correct login, and
 * otherwise reports the errors under the login and senha keys.
 */
package br.com.brilebex.servlets.usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.servlets.TesteServlet;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class LoginServletTest extends TesteServlet {
	
	@Test
	public void guardaOUsuarioNaSessao() throws Exception {
		HttpSession sessao = novaSessao();
		// In the sample data, carlos logs in with the password carlos.
		String json = executar(new LoginServlet(), "POST", sessao, "login", "carlos", "senha", "carlos");
		assertTrue(json, json.contains("\"sucesso\": true"));
		// Reads the attribute back through the map-backed session mock, under the same "usuário"
		// key the servlets use.
		assertEquals("carlos", ((Usuario) sessao.getAttribute("usuário")).getLogin());
	}
	
	@Test
	public void recusaSenhaErradaECamposVazios() throws Exception {
		HttpSession sessao = novaSessao();
		// A wrong password gives one combined message under login that does not say which field
		// was wrong.
		String json = executar(new LoginServlet(), "POST", sessao, "login", "carlos", "senha", "marina");
		assertTrue(json, json.contains("\"login\": [\"Login e/ou senha incorretos.\"]"));
		assertNull(sessao.getAttribute("usuário"));
		
		// The same session is reused; a blank login and an absent senha are each reported, and
		// nothing is stored.
		json = executar(new LoginServlet(), "POST", sessao, "login", " ");
		assertTrue(json, json.contains("\"login\": [\"O login deve ser informado.\"]"));
		assertTrue(json, json.contains("\"senha\": [\"A senha deve ser informada.\"]"));
		assertNull(sessao.getAttribute("usuário"));
	}
}

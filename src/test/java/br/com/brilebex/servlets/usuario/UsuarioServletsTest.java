/*
 * Exercises the user servlets end to end: each test builds a servlet, runs it through the
 * inherited executar helper with an HTTP method, an optional session and alternating name/value
 * parameters, then checks the returned JSON by substring match. Results are cross-checked against
 * Usuario's static lookups. The tests rely on a user with login "marina" already being stored, and
 * each test registers its own distinct login.
 */
package br.com.brilebex.servlets.usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.servlets.TesteServlet;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class UsuarioServletsTest extends TesteServlet {
	
	/**
	 * Registration runs without a session; parametros must alternate name and value, so an empty
	 * call sends no fields at all.
	 */
	private static String cadastrar(String... parametros) throws Exception {
		return executar(new CadastrarUsuarioServlet(), "POST", null, parametros);
	}
	
	@Test
	public void cadastraUsuario() throws Exception {
		String json = cadastrar("nome", "Ana", "login", "ana", "senha", "s1", "confirmacao_senha", "s1",
				"email", "ana@a.example", "confirmacao_email", "ana@a.example");
		assertTrue(json, json.contains("\"sucesso\": true"));
		assertNotNull(Usuario.login("ana", "s1"));
		// The stored password must differ from the plain text, so it is kept transformed while
		// login still accepts s1.
		assertNotEquals("s1", Usuario.pesquisarPorLogin("ana").getSenha());
	}
	
	@Test
	public void recusaCadastroInvalido() throws Exception {
		String json = cadastrar();
		// Matching is on exact substrings, so the key, the space after the colon and the message
		// text must all match the servlet's JSON.
		assertTrue(json, json.contains("\"nome\": [\"O nome do usuário deve ser informado.\"]"));
		assertTrue(json, json.contains("\"login\": [\"O login deve ser informado.\"]"));
		assertTrue(json, json.contains("\"senha\": [\"A senha deve ser informada.\"]"));
		assertTrue(json, json.contains("\"email\": [\"O endereço de e-mail deve ser informado.\"]"));
		
		json = cadastrar("nome", "Bia", "login", "bia", "senha", "a", "confirmacao_senha", "b",
				"email", "bia", "confirmacao_email", "bia@b.example");
		assertTrue(json, json.contains("\"confirmacaoSenha\": [\"As senhas informadas não coincidem.\"]"));
		// Both messages land under confirmacaoEmail, in this order, even though the malformed
		// value was sent as email.
		assertTrue(json, json.contains("\"confirmacaoEmail\": [\"Os endereços de e-mail informados não coincidem.\", "
				+ "\"O endereço de e-mail não é válido.\"]"));
		
		json = cadastrar("nome", "Outro", "login", "marina", "senha", "a", "confirmacao_senha", "a",
				"email", "o@o.example", "confirmacao_email", "o@o.example");
		assertTrue(json, json.contains("\"login\": [\"Este login já existe.\"]"));
	}
	
	@Test
	public void alteraAPropriaConta() throws Exception {
		cadastrar("nome", "Caio", "login", "caio", "senha", "c1", "confirmacao_senha", "c1",
				"email", "caio@c.example", "confirmacao_email", "caio@c.example");
		// entrar logs caio in and yields the session that identifies the account
		// AlterarUsuarioServlet changes.
		HttpSession sessao = entrar("caio", "c1");
		String json = executar(new AlterarUsuarioServlet(), "POST", sessao, "nome", "Caio Silva", "login", "caio",
				"senha", "c2", "confirmacao_senha", "c2", "email", "cs@c.example", "confirmacao_email", "cs@c.example");
		assertTrue(json, json.contains("\"sucesso\": true"));
		assertEquals("Caio Silva", Usuario.login("caio", "c2").getNome());
		
		// sem senha nova, a senha não é conferida
		json = executar(new AlterarUsuarioServlet(), "POST", sessao, "nome", "Caio", "login", "caio",
				"email", "cs@c.example", "confirmacao_email", "cs@c.example");
		assertTrue(json, json.contains("\"sucesso\": true"));
		// Omitting senha leaves the earlier password c2 in force.
		assertNotNull(Usuario.login("caio", "c2"));
		
		json = executar(new AlterarUsuarioServlet(), "POST", sessao, "nome", "Caio", "login", "carlos",
				"senha", "x", "email", "cs@c.example", "confirmacao_email", "cs@c.example");
		// The message's own quotes arrive escaped in the JSON, hence the backslash-quote sequences
		// in this literal; a missing confirmation yields both the required-field and the mismatch
		// messages.
		assertTrue(json, json.contains("\"confirmacaoSenha\": [\"O campo \\\"confirmação da senha\\\" deve ser informado.\", "
				+ "\"As senhas informadas não coincidem.\"]"));
		json = executar(new AlterarUsuarioServlet(), "POST", sessao, "nome", "Caio", "login", "carlos",
				"email", "cs@c.example", "confirmacao_email", "cs@c.example");
		// Without a new password only the login check fails; the assertion expects "carlos" to be
		// taken by another user.
		assertTrue(json, json.contains("\"login\": [\"Este login já existe.\"]"));
	}
	
	@Test
	public void visualizaUsuario() throws Exception {
		long id = Usuario.pesquisarPorLogin("marina").getIdUsuario();
		String json = executar(new VisualizarUsuarioServlet(), "GET", null, "id_usuario", String.valueOf(id));
		assertTrue(json, json.contains("\"login\": \"marina\""));
		
		// The id 999 is expected to match no stored user.
		json = executar(new VisualizarUsuarioServlet(), "GET", null, "id_usuario", "999");
		assertTrue(json, json.contains("\"erro\": [\"Usuário não encontrado.\"]"));
	}
}

/*
 * Handles a POST that updates the logged-in user's account. The user stored in the session under
 * "usuário" and the six form parameters go to FuncionalidadeCadastrarUsuario.alterar. The result,
 * whether it succeeded or not, is written as uncached JSON text.
 */
package br.com.brilebex.servlets.usuario;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.usuario.FuncionalidadeCadastrarUsuario;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlterarUsuarioServlet extends HttpServlet {
	private static final long serialVersionUID = -2947711526095623405L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// The account changed is the session user's; a session must already exist.
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		
		final FuncionalidadeCadastrarUsuario func =
				FuncionalidadeCadastrarUsuario.alterar(usuario, req.getParameter("login"),
						req.getParameter("senha"), req.getParameter("confirmacao_senha"),
						req.getParameter("email"), req.getParameter("confirmacao_email"),
						req.getParameter("nome"));
		// The content type is set before getWriter is called, so the writer encodes the JSON in
		// ISO-8859-1.
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

/*
 * Handles a POST that registers a new user. The six form parameters go unchanged to
 * FuncionalidadeCadastrarUsuario.incluir, and the returned object is serialized whatever its
 * outcome. No session is read, so no login is needed.
 */
package br.com.brilebex.servlets.usuario;

import br.com.brilebex.funcionalidades.usuario.FuncionalidadeCadastrarUsuario;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastrarUsuarioServlet extends HttpServlet {
	private static final long serialVersionUID = 6263716390466387810L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// Missing parameters arrive as null and are passed on as they are.
		final FuncionalidadeCadastrarUsuario func =
				FuncionalidadeCadastrarUsuario.incluir(req.getParameter("login"),
						req.getParameter("senha"), req.getParameter("confirmacao_senha"),
						req.getParameter("email"), req.getParameter("confirmacao_email"),
						req.getParameter("nome"));
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

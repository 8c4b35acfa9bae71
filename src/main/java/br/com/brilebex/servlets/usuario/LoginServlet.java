/*
 * Handles a login POST. FuncionalidadeLogin checks the credentials, and only on success is the
 * user stored in the session, which getSession() creates when needed. The result is written as
 * JSON either way, so a failed login still returns its problem report.
 */
package br.com.brilebex.servlets.usuario;

import br.com.brilebex.funcionalidades.usuario.FuncionalidadeLogin;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServlet extends HttpServlet {
	private static final long serialVersionUID = -1796583920435167724L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final String login = req.getParameter("login");
		final String senha = req.getParameter("senha");
		
		final FuncionalidadeLogin func = new FuncionalidadeLogin(login, senha);
		// The other servlets read the logged user from the session under "usuário".
		if (func.isSucesso())
			req.getSession().setAttribute("usuário", func.getUsuario());
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

/*
 * Handles a GET that lists the private messages of the session's Usuario, page by page through the
 * primeiro and quantidade parameters. It writes the serialized
 * FuncionalidadeListarMensagensPrivadas back as an uncached plain-text response.
 */
package br.com.brilebex.servlets.mensagemprivada;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.mensagemprivada.FuncionalidadeListarMensagensPrivadas;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListarMensagensPrivadasServlet extends HttpServlet {
	private static final long serialVersionUID = -4115899374124247813L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// getSession(false) reuses the current session instead of creating one, and the user is
		// read under the exact key "usuário".
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		
		Integer primeiro = null;
		// Each paging value that is absent or not an integer becomes null, since parseInt throws
		// NumberFormatException for null input as well.
		try {
			primeiro = Integer.parseInt(req.getParameter("primeiro"));
		} catch (NumberFormatException e) {
			primeiro = null;
		}
		Integer quantidade = null;
		try {
			quantidade = Integer.parseInt(req.getParameter("quantidade"));
		} catch (NumberFormatException e) {
			quantidade = null;
		}
		
		final FuncionalidadeListarMensagensPrivadas func =
				new FuncionalidadeListarMensagensPrivadas(usuario, primeiro,
						quantidade);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

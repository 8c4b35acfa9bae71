/*
 * Handles a GET that lists the exams of the session's Usuario, with optional primeiro and
 * quantidade paging values, and writes the serialized FuncionalidadeBuscarMeusExames as a
 * plain-text response.
 */
package br.com.brilebex.servlets.exame;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.exame.FuncionalidadeBuscarMeusExames;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BuscarMeusExamesServlet extends HttpServlet {

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// getSession(false) never creates a session, and the user is looked up by the exact key,
		// accented character included.
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		Integer primeiro = null;
		// Missing or non-numeric values become null.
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
		
		final FuncionalidadeBuscarMeusExames func =
				new FuncionalidadeBuscarMeusExames(usuario, primeiro, quantidade);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

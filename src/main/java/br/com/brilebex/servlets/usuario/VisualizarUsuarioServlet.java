/*
 * Handles a GET that shows one user. The id_usuario parameter is parsed to a Long and handed to
 * FuncionalidadeVisualizarUsuario, whose serialized result is written as uncached plain text.
 */
package br.com.brilebex.servlets.usuario;

import br.com.brilebex.funcionalidades.usuario.FuncionalidadeVisualizarUsuario;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VisualizarUsuarioServlet extends HttpServlet {
	private static final long serialVersionUID = 3390541893720245817L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		// A missing or non-numeric id becomes null.
		Long id;
		try {
			// Long.valueOf also throws NumberFormatException for a null argument, so one catch
			// covers both cases; "12" gives 12, while "" gives null.
			id = Long.valueOf(req.getParameter("id_usuario"));
		} catch (NumberFormatException e) {
			id = null;
		}
		
		final FuncionalidadeVisualizarUsuario func =
				new FuncionalidadeVisualizarUsuario(id);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

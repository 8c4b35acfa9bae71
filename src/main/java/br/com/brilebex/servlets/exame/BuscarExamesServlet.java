/*
 * Handles a GET exam search by passing the busca text and the optional paging values primeiro and
 * quantidade to FuncionalidadeBuscarExames, then writing its serialized form as the response body.
 */
package br.com.brilebex.servlets.exame;

import br.com.brilebex.funcionalidades.exame.FuncionalidadeBuscarExames;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BuscarExamesServlet extends HttpServlet {
	private static final long serialVersionUID = 564940325578399355L;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final String busca = req.getParameter("busca");
		Integer primeiro = null;
		// Absent or non-numeric paging values become null instead of failing the request, so
		// primeiro=abc or a missing quantidade yields null.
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
		
		final FuncionalidadeBuscarExames func =
				new FuncionalidadeBuscarExames(busca, primeiro, quantidade);
		// The charset is set before getWriter, so the writer encodes in ISO-8859-1.
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
	
	
}

package br.com.brilebex.servlets;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XhtmlServlet extends HttpServlet {
	private static final long serialVersionUID = 2572000394345224071L;

	/**
	 * Forwards to the page named by the "tela" parameter, resolved under WEB-INF/telas.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		final String tela = request.getParameter("tela");
		// impede sair da pasta de telas
		if (tela != null && (tela.contains("..") || tela.indexOf('%') >= 0)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// The path is built by plain concatenation, so the parameter text goes into it unchanged.
		RequestDispatcher rd = request.getRequestDispatcher("WEB-INF/telas/" + tela);
		rd.forward(request, response);
	}

}

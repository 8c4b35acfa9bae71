/*
 * Tests how XhtmlServlet handles the tela parameter. A plain file name is forwarded to the
 * matching page under WEB-INF/telas. Names that climb out of that folder, whether written
 * literally or percent-encoded, get a 404 and never reach a dispatcher.
 */
package br.com.brilebex.servlets;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class XhtmlServletTest {
	
	/**
	 * Stubs a GET carrying the given tela, runs the full service dispatch and returns the mocked
	 * response so the caller can verify it.
	 */
	private static HttpServletResponse abrir(HttpServletRequest req, String tela) throws Exception {
		when(req.getMethod()).thenReturn("GET");
		when(req.getParameter("tela")).thenReturn(tela);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		new XhtmlServlet().service((ServletRequest) req, (ServletResponse) resp);
		return resp;
	}
	
	@Test
	public void encaminhaParaATela() throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getRequestDispatcher("WEB-INF/telas/inicio.xhtml")).thenReturn(rd);
		HttpServletResponse resp = abrir(req, "inicio.xhtml");
		verify(rd).forward(req, resp);
	}
	
	@Test
	public void recusaSairDaPastaDeTelas() throws Exception {
		// The second name percent-encodes the dots, so both spellings of the parent folder must be
		// refused.
		for (String tela : new String[] { "../web.xml", "%2e%2e/web.xml" }) {
			HttpServletRequest req = mock(HttpServletRequest.class);
			verify(abrir(req, tela)).sendError(HttpServletResponse.SC_NOT_FOUND);
			// Asking for no dispatcher at all shows that the rejection happens before any
			// forwarding is attempted.
			verify(req, never()).getRequestDispatcher(anyString());
		}
	}
}

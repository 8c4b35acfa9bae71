/*
 * Handles a POST that sends a private message from the session's Usuario to the recipient whose
 * numeric id comes in destinatario, with titulo and texto. FuncionalidadeEnviarMensagemPrivada
 * receives these values, and its serialized form is written back.
 */
package br.com.brilebex.servlets.mensagemprivada;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.mensagemprivada.FuncionalidadeEnviarMensagemPrivada;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EnviarMensagemPrivadaServlet extends HttpServlet {
	private static final long serialVersionUID = -5680400075148656590L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		final String titulo = req.getParameter("titulo");
		final String texto = req.getParameter("texto");
		Long idDestinatario;
		try {
			// A missing or malformed recipient id, such as destinatario=abc, becomes null and is
			// still passed on, so the functionality decides how to handle it.
			idDestinatario = Long.parseLong(req.getParameter("destinatario"));
		} catch (NumberFormatException e) {
			idDestinatario = null;
		}
		
		final FuncionalidadeEnviarMensagemPrivada func =
				new FuncionalidadeEnviarMensagemPrivada(usuario, idDestinatario,
						titulo, texto);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
	
	
}

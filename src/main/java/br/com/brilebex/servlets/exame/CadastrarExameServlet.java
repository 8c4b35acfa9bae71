/*
 * Handles a POST that creates an exam. The session's Usuario and the nome, descricao_curta and
 * descricao_completa fields go to FuncionalidadeCadastrarExame, whose serialized form becomes the
 * response body.
 */
package br.com.brilebex.servlets.exame;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.exame.FuncionalidadeCadastrarExame;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastrarExameServlet extends HttpServlet {
	private static final long serialVersionUID = 4950804965472935033L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		final String nome = req.getParameter("nome");
		final String descricaoCurta = req.getParameter("descricao_curta");
		final String descricaoCompleta = req.getParameter("descricao_completa");
		
		final FuncionalidadeCadastrarExame func =
				new FuncionalidadeCadastrarExame(usuario, nome, descricaoCurta,
						descricaoCompleta);
		// The charset is set before getWriter is called, so the writer encodes the body in
		// ISO-8859-1, and no-cache keeps clients from reusing an old answer.
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

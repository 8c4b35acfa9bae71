/*
 * Handles a POST that edits an exam. It reads the logged-in Usuario from the existing session and
 * the form fields, builds a FuncionalidadeAlterarExame from them, and writes its SerializadorJson
 * form as an uncached plain-text response.
 */
package br.com.brilebex.servlets.exame;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.exame.FuncionalidadeAlterarExame;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlterarExameServlet extends HttpServlet {
	private static final long serialVersionUID = 2526716442880640276L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		final String nome = req.getParameter("nome");
		final String descricaoCurta = req.getParameter("descricao_curta");
		final String descricaoCompleta = req.getParameter("descricao_completa");
		Long id;
		try {
			// A missing or non-numeric id_simulado becomes a null id instead of an error, because
			// Long.valueOf throws NumberFormatException for null too. For example, "12a" gives
			// null.
			id = Long.valueOf(req.getParameter("id_simulado"));
		} catch (NumberFormatException e) {
			id = null;
		}
		
		final FuncionalidadeAlterarExame func =
				new FuncionalidadeAlterarExame(usuario, id, nome, descricaoCurta,
						descricaoCompleta);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
}

/*
 * Handles a POST that creates a question for an exam. It gathers the session's Usuario, the
 * enunciado, the alternativas list, the integers given in corretas and optional limits on how many
 * correct answers and alternatives are allowed. It passes these to FuncionalidadeCadastrarQuestao
 * and writes its serialized form as the response.
 */
package br.com.brilebex.servlets.questao;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.questao.FuncionalidadeCadastrarQuestao;
import br.com.brilebex.util.SerializadorJson;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastrarQuestaoServlet extends HttpServlet {
	private static final long serialVersionUID = 4237986541799301065L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws IOException {
		final Usuario usuario = (Usuario)
				req.getSession(false).getAttribute("usuário");
		final String enunciado = req.getParameter("enunciado");
		// Absent multi-valued parameters become empty arrays, so later code sees zero alternativas
		// or corretas instead of null.
		String[] alternativas = req.getParameterValues("alternativas");
		if (alternativas == null)
			alternativas = new String[0];
		String[] strCorretas = req.getParameterValues("corretas");
		if (strCorretas == null)
			strCorretas = new String[0];
		// Each limit and id_exame is null when absent or non-numeric, through the helpers below.
		Integer maxCorretas = tryParseInt(req.getParameter("max_corretas")),
				minCorretas = tryParseInt(req.getParameter("min_corretas")),
				maxAlternativas = tryParseInt(req.getParameter("max_alternativas")),
				minAlternativas = tryParseInt(req.getParameter("min_alternativas"));
		Long idExame = tryParseLong(req.getParameter("id_exame"));
		// The corretas values are parsed into a Set, so repeats collapse, and 1,1,3 becomes {1,3}.
		Set<Integer> corretas = new HashSet<Integer>(alternativas.length);
		for (String s : strCorretas)
			corretas.add(Integer.parseInt(s));
		
		final FuncionalidadeCadastrarQuestao func =
				new FuncionalidadeCadastrarQuestao(usuario, idExame, enunciado,
						Arrays.asList(alternativas), corretas, maxCorretas,
						minCorretas, maxAlternativas, minAlternativas);
		resp.setContentType("text/plain; charset=ISO-8859-1");
		resp.setHeader("Cache-Control", "no-cache");
		resp.getWriter().write(
				new SerializadorJson().serializar(func));
	}
	
	private Integer tryParseInt(String valor) {
		try {
			return Integer.parseInt(valor);
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	private Long tryParseLong(String valor) {
		try {
			return Long.parseLong(valor);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

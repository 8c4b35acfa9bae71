package br.com.brilebex.servlets;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import br.com.brilebex.servlets.usuario.LoginServlet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Base dos testes: inicia o banco como o Tomcat faz e chama os servlets com requisição, sessão e
 * resposta simuladas.
 */
public abstract class TesteServlet {
	
	@BeforeClass
	public static void iniciarBanco() {
		new BrilebexServletContextListener().contextInitialized(null);
	}
	
	@AfterClass
	public static void fecharBanco() {
		new BrilebexServletContextListener().contextDestroyed(null);
	}
	
	/**
	 * Executa o servlet e devolve o JSON escrito na resposta.
	 * 
	 * @param parametros pares nome, valor; um nome repetido dá vários valores.
	 */
	protected static String executar(HttpServlet servlet, String metodo, HttpSession sessao, String... parametros)
			throws Exception {
		final Map<String, List<String>> valores = new HashMap<String, List<String>>();
		for (int i = 0; i < parametros.length; i += 2) {
			if (!valores.containsKey(parametros[i]))
				valores.put(parametros[i], new ArrayList<String>());
			valores.get(parametros[i]).add(parametros[i + 1]);
		}
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getMethod()).thenReturn(metodo);
		when(req.getParameter(anyString())).thenAnswer(a -> {
			List<String> v = valores.get(a.getArgument(0));
			return v == null ? null : v.get(0);
		});
		when(req.getParameterValues(anyString())).thenAnswer(a -> {
			List<String> v = valores.get(a.getArgument(0));
			return v == null ? null : v.toArray(new String[0]);
		});
		when(req.getSession()).thenReturn(sessao);
		when(req.getSession(false)).thenReturn(sessao);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter saida = new StringWriter();
		when(resp.getWriter()).thenReturn(new PrintWriter(saida));
		servlet.service((ServletRequest) req, (ServletResponse) resp);
		return saida.toString();
	}
	
	/**
	 * Sessão que guarda os atributos como a do Tomcat.
	 */
	protected static HttpSession novaSessao() {
		final Map<String, Object> atributos = new HashMap<String, Object>();
		HttpSession sessao = mock(HttpSession.class);
		doAnswer(a -> atributos.put(a.getArgument(0), a.getArgument(1))).when(sessao).setAttribute(anyString(), any());
		when(sessao.getAttribute(anyString())).thenAnswer(a -> atributos.get(a.getArgument(0)));
		return sessao;
	}
	
	/**
	 * Entra pelo {@link LoginServlet} e devolve a sessão do usuário.
	 */
	protected static HttpSession entrar(String login, String senha) throws Exception {
		HttpSession sessao = novaSessao();
		executar(new LoginServlet(), "POST", sessao, "login", login, "senha", senha);
		return sessao;
	}
}

/*
 * Checks that starting the context listener loads the sample data and that stopping it releases
 * the database. The asserted counts describe the sample data set: two users, three exams, and
 * three received and one sent message for marina.
 */
package br.com.brilebex.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Usuario;

import org.junit.Test;

public class BrilebexServletContextListenerTest {
	
	@Test
	public void iniciaComOsDadosDeExemploEFecha() {
		BrilebexServletContextListener listener = new BrilebexServletContextListener();
		listener.contextInitialized(null);
		try {
			assertEquals(2, Usuario.listarTudo().size());
			assertEquals(3, Exame.pesquisarTudo(0, 10).size());
			Usuario marina = Usuario.pesquisarPorLogin("marina");
			assertEquals(3, marina.listarCaixaDeEntrada(0, 10).size());
			assertEquals(1, marina.listarCaixaDeSaida(0, 10).size());
		} finally {
			// Runs in finally so that a failed assertion still shuts the database down; the null
			// entity manager checked afterwards confirms the shutdown.
			listener.contextDestroyed(null);
		}
		assertNull(Database.getEntityManager());
	}
}

/*
 * Ties the Database lifecycle to the web application: Database.init runs when the servlet context
 * starts, and Database.close runs when it is destroyed.
 */
package br.com.brilebex.servlets;

import br.com.brilebex.conexao.Database;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class BrilebexServletContextListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent sce) {
		Database.init();
	}

	public void contextDestroyed(ServletContextEvent sce) {
		Database.close();
	}

}

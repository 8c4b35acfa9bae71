/*
 * Singleton repository that saves each Usuario by handing it to Database.persist; INSTANCIA is
 * created when the class loads.
 */
package br.com.brilebex.repositorio;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.entidades.Usuario;

public final class RepositorioUsuario {
	private static final RepositorioUsuario INSTANCIA =
			new RepositorioUsuario();
	
	public static RepositorioUsuario instancia() {
		return INSTANCIA;
	}
	
	public void salvar(final Usuario usuario) {
		Database.persist(usuario);
	}
}

/*
 * Loads a user by id in the constructor and records "Usuário não encontrado." under "erro" when
 * the id is null or the lookup returns null; a Throwable from the lookup is recorded under the
 * same key.
 */
package br.com.brilebex.funcionalidades.usuario;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;

public class FuncionalidadeVisualizarUsuario {
	
	private final Long idUsuario;
	
	private final RelatorioProblemas problemas;
	
	private final Usuario usuario;
	
	public FuncionalidadeVisualizarUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
		
		this.problemas = new RelatorioProblemas("erro");
		
		if (idUsuario == null) {
			problemas.adicionarProblema("erro", "Usuário não encontrado.");
		}
		
		Usuario u = null;
		if (problemas.isVazio()) {
			try {
				u = Usuario.pesquisarPorId(idUsuario);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		}
		this.usuario = u;
		// The isVazio guard stops a failed lookup, which also leaves usuario null, from adding the
		// not-found message on top of the error.
		if (problemas.isVazio() && usuario == null) {
			problemas.adicionarProblema("erro", "Usuário não encontrado.");
		}
		problemas.fechar();
	}
	
	@JsonMarshal
	public Long getIdUsuario() {
		return idUsuario;
	}
	
	@JsonMarshal
	public Usuario getUsuario() {
		return usuario;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas() {
		return problemas;
	}
	
	@JsonMarshal
	public boolean isSucesso() {
		return problemas.isVazio();
	}
}

/*
 * Checks that login and password were given and, if so, authenticates through Usuario.login in the
 * constructor. A null user from that call is reported as wrong credentials under "login", and a
 * caught Throwable is filed under "erro".
 */
package br.com.brilebex.funcionalidades.usuario;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

@JsonMarshal
public final class FuncionalidadeLogin {
	
	private final String login;
	
	private final String senha;

	private final RelatorioProblemas problemas;
	
	private final Usuario usuario;
	
	public FuncionalidadeLogin(String login, String senha) {
		this.login = login;
		this.senha = senha;
		
		this.problemas = new RelatorioProblemas("login", "senha", "erro");
		
		if (StringUtils.vazio(login)) {
			problemas.adicionarProblema("login", "O login deve ser informado.");
		}
		
		if (StringUtils.vazio(senha)) {
			problemas.adicionarProblema("senha", "A senha deve ser informada.");
		}
		
		Usuario u = null;
		if (problemas.isVazio()) {
			try {
				u = Usuario.login(login, senha);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
			// Also reached after a caught Throwable, since u is still null, so that case records
			// both the error and the wrong-credentials message.
			if (u == null) {
				problemas.adicionarProblema("login", "Login e/ou senha incorretos.");
			}
		}
		
		usuario = u;
		
		problemas.fechar();
	}
	
	@JsonMarshal
	public String getLogin() {
		return login;
	}
	
	public String getSenha() {
		return senha;
	}
	
	@JsonMarshal
	public boolean isSucesso() {
		return problemas.isVazio();
	}
	
	@JsonMarshal
	public Usuario getUsuario() {
		return usuario;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas() {
		return problemas;
	}
}

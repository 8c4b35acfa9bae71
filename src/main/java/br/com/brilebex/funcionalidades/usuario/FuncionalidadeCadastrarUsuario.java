/*
 * Validates the fields of a user form and then either creates a user or updates an existing one,
 * the choice being a Strategy picked by the static factories incluir and alterar. The constructor
 * copies the inputs, hands itself to the strategy through init, and runs the blank, match and
 * e-mail checks. It checks that the login is free only when no problem was found and the strategy
 * asks for it. It calls cadastrar only if still nothing failed. Problems go to a
 * RelatorioProblemas keyed by field, with caught Throwables under "erro".
 */
package br.com.brilebex.funcionalidades.usuario;

import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

@JsonMarshal
public final class FuncionalidadeCadastrarUsuario {
	
	private final String login;
	
	private final String senha;
	
	private final String confirmacaoSenha;
	
	private final String email;
	
	private final String confirmacaoEmail;
	
	private final String nome;
	
	private final RelatorioProblemas problemas;
	
	private final Usuario usuario;
	
	public static FuncionalidadeCadastrarUsuario incluir
			(String login, String senha, String confirmacaoSenha, String email, String confirmacaoEmail, String nome) {
		
		return new FuncionalidadeCadastrarUsuario
				(login, senha, confirmacaoSenha, email, confirmacaoEmail, nome, new StrategyIncluir());
	}
	
	public static FuncionalidadeCadastrarUsuario alterar
			(Usuario usuario, String login, String senha, String confirmacaoSenha, String email, String confirmacaoEmail, String nome) {
		
		return new FuncionalidadeCadastrarUsuario
				(login, senha, confirmacaoSenha, email, confirmacaoEmail, nome, new StrategyAlterar(usuario));
	}
	
	private FuncionalidadeCadastrarUsuario(String login, String senha, String confirmacaoSenha, String email, String confirmacaoEmail, String nome, Strategy strategy) {
		this.login = login;
		this.senha = senha;
		this.confirmacaoSenha = confirmacaoSenha;
		this.email = email;
		this.confirmacaoEmail = confirmacaoEmail;
		this.nome = nome;
		// init must come after the fields are set and before any strategy query, since
		// StrategyAlterar reads func.senha, func.confirmacaoSenha and func.login from this
		// instance.
		strategy.init(this);

		this.problemas = new RelatorioProblemas
				("nome", "login", "senha", "confirmacaoSenha", "email", "confirmacaoEmail", "erro");
		
		if (StringUtils.vazio(login)) {
			problemas.adicionarProblema("login", "O login deve ser informado.");
		}
		if (StringUtils.vazio(nome)) {
			problemas.adicionarProblema("nome", "O nome do usuário deve ser informado.");
		}
		// For incluir the password is always checked; for alterar only when either password field
		// is non-blank, so an edit with both left empty keeps the current password.
		if (strategy.exigirVerificarSenha()) {
			if (StringUtils.vazio(senha)) {
				problemas.adicionarProblema("senha", "A senha deve ser informada.");
			}
			if (StringUtils.vazio(confirmacaoSenha)) {
				problemas.adicionarProblema("confirmacaoSenha", "O campo \"confirmação da senha\" deve ser informado.");
			}
			if (!StringUtils.equals(senha, confirmacaoSenha)) {
				problemas.adicionarProblema("confirmacaoSenha", "As senhas informadas não coincidem.");
			}
		}
		if (StringUtils.vazio(email)) {
			problemas.adicionarProblema("email", "O endereço de e-mail deve ser informado.");
		}
		if (StringUtils.vazio(confirmacaoEmail)) {
			problemas.adicionarProblema("confirmacaoEmail", "O campo \"confirmação do e-mail\" deve ser informado.");
		}
		if (!StringUtils.equals(email, confirmacaoEmail)) {
			problemas.adicionarProblema("confirmacaoEmail", "Os endereços de e-mail informados não coincidem.");
		}
		if (!StringUtils.emailValido(email)) {
			problemas.adicionarProblema("confirmacaoEmail", "O endereço de e-mail não é válido.");
		}
		
		// The login lookup is skipped once any field problem exists; a non-null result means the
		// login is taken.
		if (problemas.isVazio() && strategy.exigirVerificarLoginExistente()) {
			try {
				if (Usuario.pesquisarPorLogin(login) != null) {
					problemas.adicionarProblema("login", "Este login já existe.");
				}
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		}
		
		Usuario u = null;
		if (problemas.isVazio()) {
			try {
				u = strategy.cadastrar();
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		}
		// Null whenever a problem was recorded; for alterar it is the same instance the caller
		// passed in.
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
	
	public String getConfirmacaoSenha() {
		return confirmacaoSenha;
	}
	
	@JsonMarshal
	public String getEmail() {
		return email;
	}
	
	@JsonMarshal
	public String getConfirmacaoEmail() {
		return confirmacaoEmail;
	}
	
	@JsonMarshal
	public String getNome() {
		return nome;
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
	
	/**
	 * Lets inclusion and editing share one validation path; init is called once, before the other
	 * three methods.
	 */
	private interface Strategy {
		
		void init(FuncionalidadeCadastrarUsuario func);
		
		boolean exigirVerificarSenha();
		
		boolean exigirVerificarLoginExistente();
		
		Usuario cadastrar();
	}
	
	private static class StrategyIncluir implements Strategy {

		private FuncionalidadeCadastrarUsuario func;
		
		@Override
		public void init(FuncionalidadeCadastrarUsuario func) {
			this.func = func;
		}
		
		@Override
		public boolean exigirVerificarSenha() {
			return true;
		}
		
		@Override
		public boolean exigirVerificarLoginExistente() {
			return true;
		}
		
		@Override
		public Usuario cadastrar() {
			return Usuario.novo(func.nome, func.login, func.senha, func.email);
		}
	}
	
	private static class StrategyAlterar implements Strategy {
		
		private final Usuario u;
		
		private FuncionalidadeCadastrarUsuario func;
		
		public StrategyAlterar(Usuario u) {
			
			this.u = u;
		}
		
		@Override
		public void init(FuncionalidadeCadastrarUsuario func) {
			this.func = func;
		}
		
		@Override
		public boolean exigirVerificarSenha() {
			// A password change counts as requested if either field was filled, so filling only
			// one still reaches the mismatch check.
			return !StringUtils.vazio(func.senha) || !StringUtils.vazio(func.confirmacaoSenha);
		}
		
		@Override
		public boolean exigirVerificarLoginExistente() {
			// Only a changed login needs the uniqueness lookup; keeping the current login skips
			// it.
			return !u.getLogin().equals(func.login);
		}
		
		@Override
		public Usuario cadastrar() {
			// Changes the instance passed to alterar and returns that same object. Without a new
			// password, null keeps the current one.
			u.atualizar(func.nome, func.login, exigirVerificarSenha() ? func.senha : null, func.email);
			return u;
		}
	}
}

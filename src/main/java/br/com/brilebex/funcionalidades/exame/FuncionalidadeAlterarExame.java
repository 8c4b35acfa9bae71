/*
 * Validates and applies an edit to an existing exam for a user, doing all the work in the
 * constructor and keeping the outcome for JSON marshalling. Each step runs only while the report
 * is still empty: the id and name checks, the lookup by id, the owner check, then setting the
 * three text fields and saving. Failures are recorded under "nome", "exame" or "erro" instead of
 * being thrown; only a null user throws. The report is closed at the end, so isSucesso reflects a
 * fixed result.
 */
package br.com.brilebex.funcionalidades.exame;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

@JsonMarshal
public final class FuncionalidadeAlterarExame
{
	private final Usuario usuario;
	private final Long idExame;
	private final String nome, descricaoCurta, descricaoCompleta;
	private final RelatorioProblemas problemas;
	private final Exame exame;
	
	public FuncionalidadeAlterarExame(final Usuario usuario, final Long idExame, final String nome,
		final String descricaoCurta, final String descricaoCompleta)
	{
		if (usuario == null)
			throw new IllegalArgumentException();
		this.idExame = idExame;
		this.usuario = usuario;
		this.nome = nome;
		this.descricaoCurta = descricaoCurta;
		this.descricaoCompleta = descricaoCompleta;
		
		// These three types are the only keys the later adicionarProblema calls may use.
		problemas = new RelatorioProblemas("nome", "exame", "erro");
		
		if (idExame == null)
			problemas.adicionarProblema("exame", "O exame deve ser informado.");
		if (StringUtils.vazio(nome))
			problemas.adicionarProblema("nome", "O nome do exame deve ser informado.");
		
		Exame e = null;
		if (problemas.isVazio())
			try
			{
				// Only reached when both the id and the name are present.
				e = Exame.pesquisarPorId(idExame);
				if (e == null)
					problemas.adicionarProblema("exame", "O exame não foi encontrado.");
			} catch (Throwable t) {
				// The exception becomes an "erro" entry built from its message, and construction
				// goes on so the object is still built.
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		// Stays null when validation failed or when the lookup found nothing or threw.
		exame = e;
		// The isVazio check comes first, so getProprietario is never called on a null exame; the
		// owner is compared by reference.
		if (problemas.isVazio() && exame.getProprietario() != usuario)
			problemas.adicionarProblema("exame", "Apenas o proprietário do exame pode alterá-lo.");
		
		if (problemas.isVazio())
			try
			{
				exame.setNome(nome);
				exame.setDescricaoCurta(descricaoCurta);
				exame.setDescricaoCompleta(descricaoCompleta);
				// The fields are set on the loaded entity before salvar; if salvar throws,
				// isSucesso becomes false while getExame still returns the entity with the new
				// values set.
				exame.salvar();
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		
		// Closed so nothing can add problems after construction.
		problemas.fechar();
	}
	
	@JsonMarshal
	public Usuario getUsuario()
	{
		return usuario;
	}
	
	@JsonMarshal
	public Long getIdExame()
	{
		return idExame;
	}
	
	@JsonMarshal
	public String getNome()
	{
		return nome;
	}
	
	@JsonMarshal
	public String getDescricaoCurta()
	{
		return descricaoCurta;
	}
	
	@JsonMarshal
	public String getDescricaoCompleta()
	{
		return descricaoCompleta;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas()
	{
		return problemas;
	}
	
	/**
	 * True only if no step recorded a problem.
	 */
	@JsonMarshal
	public boolean isSucesso()
	{
		return problemas.isVazio();
	}
	
	@JsonMarshal
	public Exame getExame()
	{
		return exame;
	}
}

/*
 * Creates a new exam owned by the given user, doing the work in the constructor and holding the
 * inputs, result and problem report for JSON marshalling. Only the name is required, and the
 * descriptions pass through unchecked. A blank name is reported under "nome" and a failure inside
 * Exame.novo under "erro"; either one leaves exame null.
 */
package br.com.brilebex.funcionalidades.exame;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

@JsonMarshal
public final class FuncionalidadeCadastrarExame
{
	private final Usuario usuario;
	private final String nome, descricaoCurta, descricaoCompleta;
	private final RelatorioProblemas problemas;
	private final Exame exame;
	
	public FuncionalidadeCadastrarExame(final Usuario usuario, final String nome,
		final String descricaoCurta, final String descricaoCompleta)
	{
		if (usuario == null)
			throw new IllegalArgumentException();
		this.usuario = usuario;
		this.nome = nome;
		this.descricaoCurta = descricaoCurta;
		this.descricaoCompleta = descricaoCompleta;
		
		// Only "nome" and "erro" are declared, so adding any other type here would throw.
		problemas = new RelatorioProblemas("nome", "erro");
		
		// StringUtils.vazio decides what counts as missing; the descriptions get no such check.
		if (StringUtils.vazio(nome))
			problemas.adicionarProblema("nome", "O nome do exame deve ser informado.");
		
		Exame e = null;
		if (problemas.isVazio())
			try
			{
				e = Exame.novo(usuario, nome, descricaoCurta, descricaoCompleta);
			} catch (Throwable t) {
				// The exception message becomes the report entry, and construction still
				// completes.
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		exame = e;
		
		// After closing, the report can no longer change, so isSucesso and getExame stay
		// consistent with each other.
		problemas.fechar();
	}
	
	@JsonMarshal
	public Usuario getUsuario()
	{
		return usuario;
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
	 * True when no problem was recorded, which is the case where Exame.novo was called and
	 * returned normally.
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

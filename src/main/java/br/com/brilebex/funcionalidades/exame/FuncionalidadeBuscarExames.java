/*
 * Runs a paged exam search in the constructor and keeps the parameters, results and problem report
 * for JSON marshalling. Missing paging values default to offset 0 and 10 results, and invalid
 * values are reported under "erro" so the query is skipped. A null busca lists all exams;
 * otherwise Exame.pesquisarPorDescricao filters by the text.
 */
package br.com.brilebex.funcionalidades.exame;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;

import java.util.Collection;

@JsonMarshal
public final class FuncionalidadeBuscarExames
{
	private final String busca;
	private final int primeiro, quantidade;
	private final RelatorioProblemas problemas;
	private final Collection<Exame> exames;
	
	public FuncionalidadeBuscarExames(final String busca, Integer primeiro, Integer quantidade)
	{
		// Defaults are applied before validation, so only explicitly passed values can be invalid.
		if (primeiro == null)
			primeiro = 0;
		if (quantidade == null)
			quantidade = 10;
		
		this.busca = busca;
		problemas = new RelatorioProblemas("erro");
		this.primeiro = primeiro;
		this.quantidade = quantidade;
		
		// Both checks run, so primeiro -1 with quantidade 0 yields two messages.
		if (primeiro < 0)
			problemas.adicionarProblema("erro", "Posição inválida para o primeiro elemento da pesquisa.");
		if (quantidade < 1)
			problemas.adicionarProblema("erro", "Quantidade de resultados inválida a pesquisa.");
		
		Collection<Exame> e = null;
		if (problemas.isVazio())
			try
			{
				e = busca == null ? Exame.pesquisarTudo(primeiro, quantidade)
					: Exame.pesquisarPorDescricao(busca, primeiro, quantidade);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		// Null when validation failed or the query threw.
		exames = e;
		
		problemas.fechar();
	}
	
	@JsonMarshal
	public int getPrimeiro()
	{
		return primeiro;
	}
	
	@JsonMarshal
	public int getQuantidade()
	{
		return quantidade;
	}
	
	@JsonMarshal
	public boolean isSucesso()
	{
		return problemas.isVazio();
	}
	
	@JsonMarshal
	public String getBusca()
	{
		return busca;
	}
	
	@JsonMarshal
	public Collection<Exame> getExames()
	{
		return exames;
	}
	
	@JsonMarshal("temMais")
	public boolean temMais()
	{
		// A full page means more may follow: with quantidade 10, ten returned exames gives true
		// and seven gives false. When the total is an exact multiple of the page size, the last
		// full page also reports true.
		return exames != null && exames.size() == quantidade;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas()
	{
		return problemas;
	}
}

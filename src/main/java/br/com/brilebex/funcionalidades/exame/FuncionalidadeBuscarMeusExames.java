/*
 * Lists a page of the exams the given user owns, computing everything in the constructor and
 * holding the results and problem report for JSON marshalling. A null user throws at once. Missing
 * paging values default to offset 0 and 10 results, and invalid ones are reported under "erro" so
 * the query is skipped. Query failures are also recorded rather than thrown, and the report is
 * closed before construction ends.
 */
package br.com.brilebex.funcionalidades.exame;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;

import java.util.Collection;

@JsonMarshal
public final class FuncionalidadeBuscarMeusExames
{
	private final Usuario usuario;
	private final int primeiro, quantidade;
	private final RelatorioProblemas problemas;
	private final Collection<Exame> exames;
	
	public FuncionalidadeBuscarMeusExames(final Usuario usuario, Integer primeiro, Integer quantidade)
	{
		if (usuario == null)
			throw new IllegalArgumentException();
		if (primeiro == null)
			primeiro = 0;
		if (quantidade == null)
			quantidade = 10;
		
		this.usuario = usuario;
		problemas = new RelatorioProblemas("erro");
		this.primeiro = primeiro;
		this.quantidade = quantidade;
		
		// Checked after the defaults are applied, so a null primeiro can never fail here.
		if (primeiro < 0)
			problemas.adicionarProblema("erro", "Posição inválida para o primeiro elemento da pesquisa.");
		if (quantidade < 1)
			problemas.adicionarProblema("erro", "Quantidade de resultados inválida a pesquisa.");
		
		Collection<Exame> e = null;
		if (problemas.isVazio())
			try
			{
				// Paging is delegated to Usuario.listarExamesPossuidos with the validated values.
				e = usuario.listarExamesPossuidos(primeiro, quantidade);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		// Stays null on any failure, which makes temMais false.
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
	public Usuario getUsuario()
	{
		return usuario;
	}
	
	@JsonMarshal
	public Collection<Exame> getExames()
	{
		return exames;
	}
	
	@JsonMarshal("temMais")
	public boolean temMais()
	{
		// True when the page came back full, e.g. quantidade 5 and five exames; fewer means the
		// last page was reached.
		return exames != null && exames.size() == quantidade;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas()
	{
		return problemas;
	}
}

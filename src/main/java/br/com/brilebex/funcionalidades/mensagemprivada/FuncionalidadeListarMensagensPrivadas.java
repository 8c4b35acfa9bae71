/*
 * Validates paging arguments and, when they are valid, fetches one page of a user's inbox and one
 * page of the outbox using the same offset and size. All the work happens in the constructor.
 * Failures go into a report with the single key erro and leave the collections null. The getters
 * expose the inputs, the outcome and both pages for JSON serialization.
 */
package br.com.brilebex.funcionalidades.mensagemprivada;

import br.com.brilebex.entidades.MensagemPrivada;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;

import java.util.Collection;

@JsonMarshal
public final class FuncionalidadeListarMensagensPrivadas
{
	private final Usuario usuario;
	private final int primeiro, quantidade;
	private final RelatorioProblemas problemas;
	private final Collection<MensagemPrivada> caixaDeEntrada, caixaDeSaida;
	
	/**
	 * Pages through the inbox and the outbox of the given user. Null paging arguments default to
	 * offset 0 and 10 results.
	 */
	public FuncionalidadeListarMensagensPrivadas(final Usuario usuario, Integer primeiro, Integer quantidade)
	{
		if (usuario == null)
			throw new IllegalArgumentException();
		if (primeiro == null)
			primeiro = 0;
		if (quantidade == null)
			quantidade = 10;
		
		this.usuario = usuario;
		// A single key means range errors and exceptions pile up together. For example, primeiro
		// -1 and quantidade 0 yield two messages, in check order.
		problemas = new RelatorioProblemas("erro");
		this.primeiro = primeiro;
		this.quantidade = quantidade;
		
		// Checks run after the defaults, so only values that were actually sent can fail. For
		// example, primeiro -1 with no quantidade gives one error.
		if (primeiro < 0)
			problemas.adicionarProblema("erro", "Posição inválida para o primeiro elemento da pesquisa.");
		if (quantidade < 1)
			problemas.adicionarProblema("erro", "Quantidade de resultados inválida a pesquisa.");
		
		Collection<MensagemPrivada> entrada = null, saida = null;
		if (problemas.isVazio())
			try
			{
				// Both boxes share primeiro and quantidade, so each returns at most quantidade
				// items.
				entrada = usuario.listarCaixaDeEntrada(primeiro, quantidade);
				saida = usuario.listarCaixaDeSaida(primeiro, quantidade);
			} catch (Throwable t) {
				// If the outbox call throws after the inbox succeeded, the inbox page is still
				// kept while isSucesso is false.
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		caixaDeEntrada = entrada;
		caixaDeSaida = saida;
		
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
	public Collection<MensagemPrivada> getCaixaDeEntrada()
	{
		return caixaDeEntrada;
	}
	
	@JsonMarshal
	public Collection<MensagemPrivada> getCaixaDeSaida()
	{
		return caixaDeSaida;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas()
	{
		return problemas;
	}
}

/*
 * Collects problem messages grouped under a fixed set of type keys and renders them as JSON-like
 * object text. The types are fixed at construction, and adicionarProblema appends to one type's
 * list until fechar is called, after which adding throws. isVazio turns false on the first message
 * added, and toString caches its text until the next addition.
 */
package br.com.brilebex.funcionalidades;

import br.com.brilebex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RelatorioProblemas
{
	/**
	 * Keys are the types given to the constructor and each maps to its own list, so a duplicate
	 * type just leaves one empty list.
	 */
	private final Map<String, List<String>> problemas = new HashMap<String, List<String>>();
	private String toStringCache;
	/**
	 * vazio tracks whether any message was added at all, not whether a particular type has one.
	 */
	private boolean fechado = false, vazio = true;
	
	public RelatorioProblemas(final String... tipos)
	{
		this(Arrays.asList(tipos));
	}
	
	public RelatorioProblemas(final Iterable<String> tipos)
	{
		// A null or empty type rejects the whole construction.
		for (final String tipo : tipos)
			if (tipo == null || "".equals(tipo))
				throw new IllegalArgumentException("Chaves vazias não são permitidas.");
			else
				problemas.put(tipo, new ArrayList<String>());
	}
	
	public void adicionarProblema(final String tipo, final String descricao)
	{
		if (fechado)
			throw new IllegalStateException();
		if (descricao == null)
			throw new IllegalArgumentException();
		
		// An unknown type throws instead of creating a new key, so callers must declare every type
		// up front.
		final List<String> falhas = problemas.get(tipo);
		if (falhas == null)
			throw new IllegalArgumentException("Tipo de problema desconhecido: "+tipo);
		
		// Messages are stored already passed through jsonFormat, so toString wraps them in quotes
		// without formatting them again.
		falhas.add(StringUtils.jsonFormat(descricao));
		vazio = false;
		// Cleared so the next toString call rebuilds the text with the new message.
		toStringCache = null;
	}
	
	public void adicionarProblema(final String tipo, final Throwable erro)
	{
		adicionarProblema(tipo, erro.getMessage());
	}
	
	public boolean isVazio()
	{
		return vazio;
	}
	
	public boolean isFechado()
	{
		return fechado;
	}
	
	public void fechar()
	{
		fechado = true;
	}
	
	@Override
	public String toString()
	{
		if (toStringCache != null)
			return toStringCache;
		
		final StringBuilder sb = new StringBuilder("{");
		boolean primeiroTipo = true;
		// Output order follows HashMap iteration, not constructor order, and types with no
		// messages still appear with empty arrays, e.g. {"erro": []}.
		for (Map.Entry<String, List<String>> e : problemas.entrySet())
		{
			if (!primeiroTipo)
				sb.append(", ");
			sb.append("\"").append(StringUtils.jsonFormat(e.getKey())).append("\": [");
			
			boolean primeiroProblema = true;
			for (String p : e.getValue())
			{
				if (!primeiroProblema)
					sb.append(", ");
				sb.append('"').append(p).append('"');
				
				primeiroProblema = false;
			}
			sb.append(']');
			
			primeiroTipo = false;
		}
		sb.append('}');
		
		return toStringCache = sb.toString();
	}
}

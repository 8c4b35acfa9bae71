/*
 * Validates the request fields, looks up the recipient and persists a new private message,
 * collecting every failure as a problem under a field key. The work runs in three gated stages:
 * field checks, then the recipient lookup only if no problem exists yet, then persistence only if
 * the report is still empty. A later stage therefore never runs once an earlier one has reported.
 * All fields are final, and the annotated getters expose the inputs, the report and the created
 * message for JSON serialization.
 */
package br.com.brilebex.funcionalidades.mensagemprivada;

import br.com.brilebex.entidades.MensagemPrivada;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

/**
 * Sends a private message from the given user inside the constructor and reports the outcome
 * through the closed problem report.
 */
@JsonMarshal
public final class FuncionalidadeEnviarMensagemPrivada
{
	private final Usuario usuario;
	private final Long idDestinatario;
	private final String titulo, texto;
	private final RelatorioProblemas problemas;
	private final MensagemPrivada mensagem;
	
	public FuncionalidadeEnviarMensagemPrivada(final Usuario usuario, final Long idDestinatario,
		final String titulo, final String texto)
	{
		if (usuario == null)
			throw new IllegalArgumentException();
		this.usuario = usuario;
		this.idDestinatario = idDestinatario;
		this.titulo = titulo;
		this.texto = texto;
		
		// Each problem added below goes under one of these four keys.
		problemas = new RelatorioProblemas("destinatario", "titulo", "texto", "erro");
		
		if (idDestinatario == null)
			problemas.adicionarProblema("destinatario", "O destinatário deve ser informado.");
		if (StringUtils.vazio(titulo))
			problemas.adicionarProblema("titulo", "O título da mensagem deve ser informado.");
		if (StringUtils.vazio(texto))
			problemas.adicionarProblema("texto", "O texto da mensagem deve ser informado.");
		
		Usuario destinatario = null;
		// Skips the lookup when any field check failed, so a null idDestinatario never reaches
		// pesquisarPorId.
		if (problemas.isVazio())
			try
			{
				destinatario = Usuario.pesquisarPorId(idDestinatario);
				if (destinatario == null)
					problemas.adicionarProblema("destinatario", "O destinatário não foi encontrado.");
			} catch (Throwable t) {
				// Any failure in the lookup is recorded under erro instead of propagating, which
				// also stops the persistence stage.
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		
		MensagemPrivada m = null;
		// Persists only when the fields passed and the recipient was found. For an unknown id such
		// as 999, mensagem stays null.
		if (problemas.isVazio())
			try
			{
				m = MensagemPrivada.novo(usuario, destinatario, titulo, texto);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		// Using the local m means the final field is assigned exactly once, whichever branch ran.
		mensagem = m;
		
		// Closed only after the last problem can be added; isSucesso reads this report afterwards.
		problemas.fechar();
	}
	
	@JsonMarshal
	public Usuario getUsuario()
	{
		return usuario;
	}
	
	@JsonMarshal
	public Long getIdDestinatario()
	{
		return idDestinatario;
	}
	
	@JsonMarshal
	public String getTitulo()
	{
		return titulo;
	}
	
	@JsonMarshal
	public String getTexto()
	{
		return texto;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas()
	{
		return problemas;
	}
	
	@JsonMarshal
	public boolean isSucesso()
	{
		// True only if no key received a problem, including an exception caught under erro.
		return problemas.isVazio();
	}
	
	@JsonMarshal
	public MensagemPrivada getMensagem()
	{
		return mensagem;
	}
}

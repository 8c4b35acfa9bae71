package br.com.brilebex.entidades;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * MensagemPrivada
 * 
 * 
 */
@Entity
@JsonMarshal
public class MensagemPrivada implements Serializable
{
    
    private static final long serialVersionUID = -3302487051786263377L;
    
    /** ID da mensagem. */
    @Id
    @GeneratedValue
    private long idMensagemPrivada;
    
    /** O usuário que enviou a mensagem. */
    @ManyToOne
    @JoinColumn(name = "Id_Usuario_Remetente")
    private Usuario remetente;
    
    /** O usuário que recebe a mensagem. */
    @ManyToOne
    @JoinColumn(name = "Id_Usuario_Destinatario")
    private Usuario destinatario;
    
    /** Título da mensagem. */
    private String titulo;
    
    /** Texto da mensagem. */
    private String texto;
    
    /**
     * Pega id da mensagem.
     * 
     * @return ID.
     */
    @JsonMarshal
    public long getIdMensagemPrivada()
    {
        return idMensagemPrivada;
    }
    
    /**
     * Pega o remetente da mensagem.
     * 
     * @return remetente.
     */
    @JsonMarshal
    public Usuario getRemetente()
    {
        return remetente;
    }
    
    /**
     * Pega o destinatário da mensagem.
     * 
     * @return destinatário.
     */
    @JsonMarshal
    public Usuario getDestinatario()
    {
        return destinatario;
    }
    
    /**
     * Pega o título da mensagem.
     * 
     * @return título.
     */
    @JsonMarshal
    public String getTitulo()
    {
        return titulo;
    }
    
    /**
     * Pega o texto da mensagem.
     * 
     * @return texto.
     */
    @JsonMarshal
    public String getTexto()
    {
        return texto;
    }
    
    /**
     * Cria uma nova mensagem privada.
     * 
     * @param remetente quem envia a mensagem.
     * 
     * @param destinatario quem recebe a mensagem.
     * 
     * @param titulo título da mensagem.
     * 
     * @param texto texto da mensagem.
     * @return mensagem nova.
     */
    public static MensagemPrivada novo(Usuario remetente, Usuario destinatario, String titulo, String texto)
    {
        MensagemPrivada mensagem = new MensagemPrivada();
        
        mensagem.remetente = remetente;
        mensagem.destinatario = destinatario;
        mensagem.titulo = titulo;
        mensagem.texto = texto;
        
        Database.persist(mensagem);
        
        return mensagem;
    }
}

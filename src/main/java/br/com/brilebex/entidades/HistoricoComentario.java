/*
 * Persists one dated text revision of a question comment. It links many-to-one to its parent
 * ComentarioQuestao through the Id_Comentario_Questao column, so one comment can hold several
 * revisions while ComentarioQuestao.versaoEmUso points at the one in use; the id is generated on
 * persist.
 */
package br.com.brilebex.entidades;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * HistoricoComentario
 * 
 * 
 * @see ComentarioQuestao
 */
@Entity
public class HistoricoComentario implements Serializable
{
    
    /**
     * Fixed serialization version; changing it stops previously serialized instances from being
     * read.
     */
    private static final long serialVersionUID = 8106668888959500530L;
    
    /** ID do histórico de um comentário. */
    @Id
    @GeneratedValue
    private long idHistoricoComentario;
    
    /**
     * Texto da atualização.
     */
    private String texto;
    
    /**
     * Comentário-mãe dessa atualização.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Comentario_Questao")
    private ComentarioQuestao comentario;
    
    /** Data de criação. */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataCriacao;
    
}

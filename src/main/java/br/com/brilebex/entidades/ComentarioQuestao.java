package br.com.brilebex.entidades;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * Comentário de uma questão.
 * 
 */
@Entity
public class ComentarioQuestao implements Serializable
{
    
    private static final long serialVersionUID = -7746114647467040314L;
    
    /** ID do comentário de uma questão. */
    @Id
    @GeneratedValue
    private long idComentarioQuestao;
    
    /** O autor desse comentário. */
    @ManyToOne
    @JoinColumn(name = "Id_Usuario")
    private Usuario autor;
    
    /** Questão que esse comentário se refere. */
    @ManyToOne
    @JoinColumn(name = "Id_Questao")
    private Questao questao;
    
    /**
     * Versão do comentário em uso.
     */
    @OneToOne
    private HistoricoComentario versaoEmUso;
}

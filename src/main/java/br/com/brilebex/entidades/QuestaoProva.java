package br.com.brilebex.entidades;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

/**
 * QuestaoProva
 * 
 * 
 */
@Entity
public class QuestaoProva implements Serializable
{
    
    private static final long serialVersionUID = -6811668589061032573L;
    
    /** ID da questao dentro de uma prova. */
    @Id
    @GeneratedValue
    private long idQuestaoProva;
    
    /** Prova a qual essa questão pertence. */
    @ManyToOne
    @JoinColumn(name = "Id_Prova")
    private Prova prova;
    
    /**
     * Versão da {@link Questao} a qual esse objeto pertence.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Questao_Versao")
    private QuestaoVersao questaoVersao;
    
    /**
     * Versão da questão a qual esse objeto pertence. Note que a própria {@link Questao} poderá estar em uma versão mais atualizada que a
     * usada no momento.
     */
    private int numeroVersao;
    
    /**
     * Collection de alternativas marcadas para essa questão.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "Alternativas_Marcadas", joinColumns = @JoinColumn(name = "Id_Questao_Prova"), inverseJoinColumns = @JoinColumn(name = "Id_Alternativa"))
    private Collection<Alternativa> alternativasMarcadas;
}

package br.com.brilebex.entidades;

import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Alternativa
 * 
 * 
 */
@Entity
@JsonMarshal
public class Alternativa implements Serializable
{
    
    private static final long serialVersionUID = 3448182440692009450L;
    
    /** ID da alternativa. */
    @Id
    @GeneratedValue
    private long idAlternativa;
    
    /** Texto da alternativa. */
    private String texto;
    
    /** Se é uma alternativa correta. */
    private boolean correta;
    
    /**
     * Versão da {@link Questao} a qual esse objeto pertence.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Questao_Versao")
    private QuestaoVersao questaoVersao;
    
    /**
     * Pega id da alternativa.
     * 
     * @return id
     */
    @JsonMarshal
    public long getIdAlternativa()
    {
        return idAlternativa;
    }
    
    /**
     * Pega texto da alternativa.
     * 
     * @return texto
     */
    @JsonMarshal
    public String getTexto()
    {
        return texto;
    }
    
    /**
     * Pega se a afirmação é correta ou não.
     * 
     * @return verdadeiro se for uma alternativa correta.
     */
    @JsonMarshal
    public boolean isCorreta()
    {
        return correta;
    }
    
    /**
     * Cria uma nova alternativa.
     * 
     * @param questaoVersao versão da questão a qual a alternativa pertence.
     * 
     * @param texto texto da alternativa.
     * 
     * @param correta verdadeiro se essa for uma alternativa correta.
     * 
     * @return nova alternativa.
     */
    static Alternativa novo(QuestaoVersao questaoVersao, String texto, boolean correta)
    {
        Alternativa alternativa = new Alternativa();
        
        alternativa.texto = texto;
        alternativa.correta = correta;
        alternativa.questaoVersao = questaoVersao;
        
        return alternativa;
    }
}

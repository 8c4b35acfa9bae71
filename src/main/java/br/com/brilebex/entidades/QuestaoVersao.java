package br.com.brilebex.entidades;

import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * QuestaoVersao
 * 
 * 
 */
@Entity
@JsonMarshal
public class QuestaoVersao implements Serializable
{
    
    private static final long serialVersionUID = -6811668589061032573L;
    
    /** ID da versão da questão. */
    @Id
    @GeneratedValue
    private long idQuestaoVersao;
    
    /**
     * {@link Questao} a qual essa versão pertence.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Questao")
    private Questao questao;
    
    /**
     * Enunciado.
     */
    private String enunciado;
    
    /**
     * Usuário revisor.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Usuario_Revisor")
    private Usuario revisor;
    
    /**
     * Data dessa versão.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHistorico;
    
    /**
     * Limites de alternativas corretas e de alternativas da questão.
     */
    private int minCorretas;
    private int maxCorretas;
    private int minAlternativas;
    private int maxAlternativas;
    
    /**
     * Alternativas da versão.
     */
    @OneToMany
    private Collection<Alternativa> alternativas;
    
    /**
     * Pega o id da versão.
     * 
     * @return id da versao.
     */
    @JsonMarshal
    public long getIdQuestaoVersao()
    {
        return idQuestaoVersao;
    }
    
    /**
     * Pega o enunciado dessa versão da questão.
     * 
     * @return enunciado.
     */
    @JsonMarshal
    public String getEnunciado()
    {
        return enunciado;
    }
    
    /**
     * Pega o revisor dessa versão da questão.
     * 
     * @return revisor.
     */
    @JsonMarshal
    public Usuario getRevisor()
    {
        return revisor;
    }
    
    /**
     * Pega a data dessa versão.
     * 
     * @return data.
     */
    @JsonMarshal
    public Date getDataHistorico()
    {
        return dataHistorico;
    }
    
    /**
     * Pega a quantidade mínima de alternativas corretas da questão.
     * 
     * @return mínimo de alternativas corretas.
     */
    @JsonMarshal
    public int getMinCorretas()
    {
        return minCorretas;
    }
    
    /**
     * Pega a quantidade máxima de alternativas corretas da questão.
     * 
     * @return máximo de alternativas corretas.
     */
    @JsonMarshal
    public int getMaxCorretas()
    {
        return maxCorretas;
    }
    
    /**
     * Pega a quantidade mínima de alternativas em uma questão.
     * 
     * @return mínimo de alternativas.
     */
    @JsonMarshal
    public int getMinAlternativas()
    {
        return minAlternativas;
    }
    
    /**
     * Pega a quantidade máxima de alternativas em uma questão.
     * 
     * @return máximo de alternativas.
     */
    @JsonMarshal
    public int getMaxAlternativas()
    {
        return maxAlternativas;
    }
    
    /**
     * Pega todas as alternativas desta versão.
     * 
     * @return alternativas.
     */
    @JsonMarshal
    public Collection<Alternativa> getAlternstivas()
    {
        return alternativas;
    }
    
    /**
     * Cria uma versão nova de uma questão.
     * 
     * @param questao questão qual está havendo a atualização.
     * 
     * @param enunciado novo enunciado.
     * 
     * @param revisor revisor.
     * 
     * @param minCorretas mínimo de corretas
     * 
     * @param maxCorretas máximo de corretas
     * 
     * @param minAlternativas quantidade mínima de alternativas
     * 
     * @param maxAlternativas quantidade máxima de alternativas
     * 
     * @param textoAlternativas texto das alternativas.
     * 
     * @param corretas posições, a partir de 1, das alternativas corretas.
     */
    static QuestaoVersao novo(Questao questao, String enunciado, Usuario revisor, int minCorretas, int maxCorretas, int minAlternativas,
            int maxAlternativas, final List<String> textoAlternativas, final Set<Integer> corretas)
    {
        QuestaoVersao questaoVersao = new QuestaoVersao();
        
        questaoVersao.questao = questao;
        questaoVersao.enunciado = enunciado;
        questaoVersao.revisor = revisor;
        questaoVersao.minCorretas = minCorretas;
        questaoVersao.maxCorretas = maxCorretas;
        questaoVersao.minAlternativas = minAlternativas;
        questaoVersao.maxAlternativas = maxAlternativas;
        questaoVersao.dataHistorico = new Date();
        
        int i = 1;
        questaoVersao.alternativas = new ArrayList<Alternativa>(textoAlternativas.size());
        for (String textoAlternativa : textoAlternativas)
        {
            questaoVersao.alternativas.add(Alternativa.novo(questaoVersao, textoAlternativa, corretas.contains(i)));
            i++;
        }
        
        return questaoVersao;
    }
}

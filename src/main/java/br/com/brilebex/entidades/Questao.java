package br.com.brilebex.entidades;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Query;

/**
 * Questao
 * 
 * 
 */
@Entity
@JsonMarshal
public class Questao implements Serializable
{
    
    private static final long serialVersionUID = -2534719778910748555L;
    
    /** ID da questao. */
    @Id
    @GeneratedValue
    private long idQuestao;
    
    /**
     * Exame da questão.
     */
    @ManyToOne
    @JoinColumn(name = "Id_Exame")
    private Exame exame;
    
    /**
     * Versão da questão em uso.
     */
    @OneToOne
    private QuestaoVersao versaoEmUso;
    
    /**
     * Pega o id da questão.
     * 
     * @return id da questão.
     */
    @JsonMarshal
    public long getIdQuestao()
    {
        return idQuestao;
    }
    
    /**
     * Pega o exame dessa questão.
     * 
     * @return exame.
     */
    @JsonMarshal
    public Exame getExame()
    {
        return exame;
    }
    
    /**
     * Pega a versao em uso.
     * 
     * @return versão em uso.
     */
    @JsonMarshal
    public QuestaoVersao getVersaoEmUso()
    {
        return versaoEmUso;
    }
    
    /**
     * Cria uma nova questão, com sua primeira versão.
     * 
     * @param exame exame da questão.
     * 
     * @param enunciado enunciado.
     * 
     * @param revisor usuário revisor.
     * 
     * @param minCorretas mínimo de corretas
     * 
     * @param maxCorretas máximo de corretas
     * 
     * @param minAlternativas mínimo de alternativas
     * 
     * @param maxAlternativas máximo de alternativas
     * 
     * @param textoAlternativas lista com os textos das alternativas.
     * 
     * @param corretas conjunto das posições, a partir de 1, das alternativas corretas na lista.
     * @return questão nova.
     */
    public static Questao novo(Exame exame, String enunciado, Usuario revisor, int minCorretas, int maxCorretas, int minAlternativas,
            int maxAlternativas, final List<String> textoAlternativas, final Set<Integer> corretas)
    {
        final Questao questao = new Questao();
        
        questao.exame = exame;
        questao.versaoEmUso = QuestaoVersao.novo(questao, enunciado, revisor, minCorretas, maxCorretas, minAlternativas, maxAlternativas,
                textoAlternativas, corretas);
        
        Database.efetuarTransacao(new Database.Transacao()
        {
            @Override
            public void efetuarTransacao(EntityManager em)
            {
                em.persist(questao.versaoEmUso);
                for (Alternativa a : questao.versaoEmUso.getAlternstivas())
                {
                    em.persist(a);
                }
                
                em.persist(questao);
            }
        });
        
        return questao;
    }
    
    public static Collection<Questao> pesquisarPorExame(Exame exame, int primeiro, int quantidade)
    {
        Query query = Database.getEntityManager().createQuery("select q from Questao q where q.exame = :exame");
        query.setParameter("exame", exame);
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
}

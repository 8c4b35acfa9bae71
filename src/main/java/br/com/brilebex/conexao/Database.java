package br.com.brilebex.conexao;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.MensagemPrivada;
import br.com.brilebex.entidades.Usuario;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Persistence;

public class Database
{
    /**
     * Interface para o padrão de projeto "Transaction Script". Ele representa uma
     * transação no banco de dados.
     * 
     */
    public interface Transacao
    {
        /**
         * Efetua a transação no banco de dados.
         * 
         * @param em EntityManager utilizado para realizar as consultas.
         */
        public void efetuarTransacao(EntityManager em);
    }
    
    private static EntityManager em;
    private static EntityManagerFactory emf;
    
    /**
     * Inicializa o banco de dados.
     */
    public static void init()
    {
        emf = Persistence.createEntityManagerFactory("brilebex");
        
        em = emf.createEntityManager();
        // XXX: Isso está aqui apenas para que a aplicação não fique vazia, com alguns dados
        Usuario carlos = Usuario.novo("carlos", "carlos", "carlos", "c@c.example");
        Usuario marina = Usuario.novo("marina", "marina", "marina", "m@m.example");
        
        
        Exame.novo(marina, "SCJP", "blabla", "bla bla bla");
        Exame.novo(carlos, "XHTML", "blibli", "bli bli bli");
        Exame.novo(marina, "SCWCD", "blublu", "blu blu blu");
        
        MensagemPrivada.novo(carlos, marina, "Blablablabla", "Popopopo");
        MensagemPrivada.novo(carlos, marina, "FGFGFGF", "OIOIOIOIO");
        MensagemPrivada.novo(carlos, marina, "Qqqqqq", "Fffffff");
        
        MensagemPrivada.novo(marina, carlos, "SU US SU S", "SjJKJKKSJ");
    }
    
    /**
     * Pega o {@link EntityManager}.
     * 
     * @return {@link EntityManager}
     */
    public static EntityManager getEntityManager()
    {
        return em;
    }
    
    /**
     * Fecha o banco de dados.
     */
    public static void close()
    {
        // O EntityManager é fechado antes da fábrica que o criou.
        if (em != null)
            em.close();
        
        if (emf != null)
            emf.close();
        
        emf = null;
        em = null;
    }
    
    /**
     * Efetua uma transação no banco de dados.
     * 
     * @param t Transação.
     */
    public static void efetuarTransacao(Transacao t)
    {
        EntityTransaction et = em.getTransaction();
        try
        {
            et.begin();
            t.efetuarTransacao(em);
            et.commit();
        }
        finally
        {
            if (et.isActive())
            {
                et.rollback();
            }
        }
    }
    
    /**
     * Persiste alguma entidade no banco de dados.
     * 
     * @param objeto Entidade.
     * @see EntityManager#persist(Object)
     */
    public static void persist(final Object objeto)
    {
        EntityTransaction et = em.getTransaction();
        try
        {
            et.begin();
            em.persist(objeto);
            et.commit();
        }
        finally
        {
            if (et.isActive())
            {
                et.rollback();
            }
        }
    }
    
    /**
     * Atualiza uma entidade no banco de dados.
     * 
     * @param objeto Entidade.
     * @see EntityManager#merge(Object)
     */
    public static void merge(final Object objeto)
    {
        EntityTransaction et = em.getTransaction();
        try
        {
            et.begin();
            em.merge(objeto);
            et.commit();
        }
        finally
        {
            if (et.isActive())
            {
                et.rollback();
            }
        }
    }
}

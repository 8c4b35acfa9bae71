package br.com.brilebex.entidades;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Query;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Exame
 * 
 * 
 */
@Entity
@JsonMarshal
public class Exame implements Serializable
{
    
    private static final long serialVersionUID = -4223109482321536515L;
    
    /** ID do exame. */
    @Id
    @GeneratedValue
    private long idExame;
    
    /** Nome do exame. */
    private String nome;
    
    /** O proprietário do exame. */
    @ManyToOne
    @JoinColumn(name = "Id_Usuario_Proprietario")
    private Usuario proprietario;
    
    /** Descrição curta. */
    private String descricaoCurta;
    
    /** Descrição completa. */
    private String descricaoCompleta;
    
    /** Data de criação. */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataCriacao;
    
    /**
     * Pega id do exame.
     * 
     * @return ID.
     */
    @JsonMarshal
    public long getIdExame()
    {
        return idExame;
    }
    
    /**
     * Pega o nome do exame.
     * 
     * @return nome do exame.
     */
    @JsonMarshal
    public String getNome()
    {
        return nome;
    }
    
    /**
     * Define um novo nome para o exame.
     * 
     * @param nome novo nome do exame.
     */
    public void setNome(String nome)
    {
        this.nome = nome;
    }
    
    /**
     * Pega o proprietário do exame.
     * 
     * @return proprietário.
     */
    @JsonMarshal
    public Usuario getProprietario()
    {
        return proprietario;
    }
    
    /**
     * Pega a descrição curta do exame.
     * 
     * @return descrição curta.
     */
    @JsonMarshal
    public String getDescricaoCurta()
    {
        return descricaoCurta;
    }
    
    /**
     * Define nova descrição curta.
     * 
     * @param descricaoCurta nova descrição curta.
     */
    public void setDescricaoCurta(String descricaoCurta)
    {
        this.descricaoCurta = descricaoCurta;
    }
    
    /**
     * Pega a descrição completa do exame.
     * 
     * @return descrição completa.
     */
    @JsonMarshal
    public String getDescricaoCompleta()
    {
        return descricaoCompleta;
    }
    
    /**
     * Define nova descrição completa.
     * 
     * @param descricaoCompleta nova descrição completa.
     */
    public void setDescricaoCompleta(String descricaoCompleta)
    {
        this.descricaoCompleta = descricaoCompleta;
    }
    
    /**
     * Pega a data da criação do exame.
     * 
     * @return data de criação.
     */
    @JsonMarshal
    public Date getDataCriacao()
    {
        return dataCriacao;
    }
    
    /**
     * Efetua atualizações no banco de dados.
     */
    public void salvar()
    {
        Database.merge(this);
    }
    
    /**
     * Cria um novo exame.
     * 
     * @param proprietario novo dono do exame.
     * 
     * @param nome Nome do exame.
     * 
     * @param descricaoCurta descrição curta do exame.
     * 
     * @param descricaoCompleta descrição completa do exame.
     * @return exame novo.
     */
    public static Exame novo(Usuario proprietario, String nome, String descricaoCurta, String descricaoCompleta)
    {
        Exame exame = new Exame();
        
        exame.nome = nome;
        exame.proprietario = proprietario;
        exame.descricaoCurta = descricaoCurta;
        exame.descricaoCompleta = descricaoCompleta;
        exame.dataCriacao = new Date();
        
        Database.persist(exame);
        
        return exame;
    }
    
    /**
     * Pesquisa um exame pelo seu id.
     * 
     * @param idExame id do exame.
     * @return exame ou null.
     */
    public static Exame pesquisarPorId(long idExame)
    {
        return Database.getEntityManager().find(Exame.class, idExame);
    }
    
    /**
     * Pesquisa os exames cujo nome ou descrição contenha o texto.
     * 
     * @param texto texto parcial ou completo.
     * @param primeiro primeiro da filtragem.
     * @param quantidade quantidade máxima de resultados.
     * @return coleção de exames.
     */
    public static Collection<Exame> pesquisarPorDescricao(String texto, int primeiro, int quantidade)
    {
        Query query = Database
                .getEntityManager()
                .createQuery(
                        "select e from Exame e where UPPER(e.descricaoCurta) like :descricao or UPPER(e.descricaoCompleta) like :descricao or UPPER(e.nome) like :descricao order by e.nome");
        query.setParameter("descricao", "%" + texto.toUpperCase() + "%");
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
    
    /**
     * Pesquisa todos os exames, ordenados pelo nome.
     * 
     * @param primeiro primeiro da filtragem.
     * @param quantidade quantidade máxima de resultados.
     * @return coleção de exames.
     */
    public static Collection<Exame> pesquisarTudo(int primeiro, int quantidade)
    {
        Query query = Database.getEntityManager().createQuery("select e from Exame e order by e.nome");
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
}

package br.com.brilebex.entidades;

import br.com.brilebex.conexao.Database;
import br.com.brilebex.util.JsonMarshal;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Usuario
 * 
 * 
 */
@Entity
@JsonMarshal
public class Usuario implements Serializable
{
    
    private static final long serialVersionUID = 1850067683492244417L;
    
    /** ID do usuário. */
    @Id
    @GeneratedValue
    private long idUsuario;
    
    /** Nome do usuário. */
    private String nome;
    
    /** Login do usuário. */
    private String login;
    
    /** Senha do usuário, resumida com PBKDF2: "sal:resumo", ambos em Base64. */
    private String senha;
    
    /** E-mail do usuário. */
    private String email;
    
    /**
     * Pega o id do usuário.
     * 
     * @return id.
     */
    @JsonMarshal
    public long getIdUsuario()
    {
        return idUsuario;
    }
    
    /**
     * Pega o nome do usuário.
     * 
     * @return nome.
     */
    @JsonMarshal
    public String getNome()
    {
        return nome;
    }
    
    /**
     * Pega o login do usuário.
     * 
     * @return login.
     */
    @JsonMarshal
    public String getLogin()
    {
        return login;
    }
    
    public String getSenha()
    {
        return senha;
    }
    
    /**
     * Pega o e-mail do usuário.
     * 
     * @return e-mail.
     */
    @JsonMarshal
    public String getEmail()
    {
        return email;
    }
    
    /**
     * Pega todos os exames possuídos.
     * 
     * @param primeiro primeiro exame.
     * 
     * @param quantidade quantidade máxima de resultados.
     * @return coleção de exames.
     */
    public Collection<Exame> listarExamesPossuidos(int primeiro, int quantidade)
    {
        Query query = Database.getEntityManager().createQuery(
                "select e from Exame e where e.proprietario = :proprietario order by e.nome");
        query.setParameter("proprietario", this);
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
    
    /**
     * Pega todas as mensagens pessoais da caixa de entrada do usuário.
     * 
     * @param primeiro primeiro da filtragem.
     * @param quantidade quantidade máxima.
     * @return coleção da mensagens.
     */
    public Collection<MensagemPrivada> listarCaixaDeEntrada(int primeiro, int quantidade)
    {
        Query query = Database.getEntityManager().createQuery("select mp from MensagemPrivada mp where mp.destinatario = :usuario");
        query.setParameter("usuario", this);
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
    
    /**
     * Pega todas as mensagens pessoais da caixa de saída do usuário.
     * 
     * @param primeiro primeiro da filtragem.
     * @param quantidade quantidade máxima.
     * @return coleção da mensagens.
     */
    public Collection<MensagemPrivada> listarCaixaDeSaida(int primeiro, int quantidade)
    {
        Query query = Database.getEntityManager().createQuery("select mp from MensagemPrivada mp where mp.remetente = :usuario");
        query.setParameter("usuario", this);
        query.setFirstResult(primeiro);
        query.setMaxResults(quantidade);
        return query.getResultList();
    }
    
    /**
     * Cria um usuário novo.
     * 
     * @param nome nome.
     * 
     * @param login login.
     * 
     * @param senha senha.
     * 
     * @param email novo e-mail.
     * @return o novo usuário.
     */
    public static Usuario novo(String nome, String login, String senha, String email)
    {
        Usuario usuario = new Usuario();
        usuario.nome = nome;
        usuario.login = login;
        usuario.senha = resumir(senha, novoSal());
        usuario.email = email;
        
        Database.persist(usuario);
        return usuario;
    }
    
    /**
     * Atualiza a conta do usuário.
     * 
     * @param nome nome.
     * 
     * @param login login.
     * 
     * @param senha senha nova, ou NULL para manter a atual.
     * 
     * @param email novo e-mail.
     */
    public void atualizar(String nome, String login, String senha, String email)
    {
        this.nome = nome;
        this.login = login;
        if (senha != null)
            this.senha = resumir(senha, novoSal());
        this.email = email;
        
        Database.merge(this);
    }
    
    /**
     * Login no banco de dados.
     * 
     * @param login login.
     * 
     * @param senha senha.
     * @return Retorna um usuário caso exista, ou NULL depois de uma tentativa frustrada.
     */
    public static Usuario login(String login, String senha)
    {
        Query query = Database.getEntityManager().createQuery("select u from Usuario u where login = :login");
        query.setParameter("login", login);
        try
        {
            Usuario usuario = (Usuario) query.getSingleResult();
            byte[] sal = Base64.getDecoder().decode(usuario.senha.substring(0, usuario.senha.indexOf(':')));
            return MessageDigest.isEqual(resumir(senha, sal).getBytes(StandardCharsets.US_ASCII),
                    usuario.senha.getBytes(StandardCharsets.US_ASCII)) ? usuario : null;
        }
        catch (NoResultException e)
        {
            return null;
        }
    }
    
    /**
     * Gera um sal aleatório para resumir uma senha.
     * 
     * @return sal de 16 bytes.
     */
    private static byte[] novoSal()
    {
        byte[] sal = new byte[16];
        new SecureRandom().nextBytes(sal);
        return sal;
    }
    
    /**
     * Resume a senha com PBKDF2 (HMAC-SHA256, 600000 iterações).
     * 
     * @param senha senha.
     * 
     * @param sal sal do usuário.
     * @return "sal:resumo", ambos em Base64.
     */
    private static String resumir(String senha, byte[] sal)
    {
        try
        {
            byte[] resumo = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(senha.toCharArray(), sal, 600000, 256)).getEncoded();
            return Base64.getEncoder().encodeToString(sal) + ":" + Base64.getEncoder().encodeToString(resumo);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * Pesquisa usuario pelo login.
     * 
     * @param login login completo do usuário.
     * @return usuário ou NULL.
     */
    public static Usuario pesquisarPorLogin(String login)
    {
        Query query = Database.getEntityManager().createQuery("select u from Usuario u where login = :login");
        query.setParameter("login", login);
        try
        {
            return (Usuario) query.getSingleResult();
        }
        catch (NoResultException e)
        {
            return null;
        }
    }
    
    /**
     * Pega um usuário pelo ID.
     * 
     * @param id ID do usuário.
     * @return usuário ou NULL.
     */
    public static Usuario pesquisarPorId(long id)
    {
        return Database.getEntityManager().find(Usuario.class, id);
    }
    
    /**
     * Lista todos os usuários do banco de dados.
     * 
     * @return todos os usuários.
     */
    public static List<Usuario> listarTudo()
    {
        Query q = Database.getEntityManager().createQuery("from Usuario");
        return q.getResultList();
    }
}

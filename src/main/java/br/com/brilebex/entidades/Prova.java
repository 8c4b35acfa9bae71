/*
 * Declares a serializable JPA entity whose only persistent field is a generated long identifier,
 * with no other state or behavior.
 */
package br.com.brilebex.entidades;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Prova
 * 
 * 
 * @see QuestaoProva
 */
@Entity
public class Prova implements Serializable
{
    
    private static final long serialVersionUID = 2907462178420893311L;
    
    /** ID da prova. */
    @Id
    @GeneratedValue
    private long idProva;
}

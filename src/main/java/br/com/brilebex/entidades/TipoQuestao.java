/*
 * Lists four question kinds; ordinals follow declaration order, with INVALIDO first.
 */
package br.com.brilebex.entidades;

public enum TipoQuestao
{
    INVALIDO, ALTERNATIVAS, FRAGMENTOS, DISSERTATIVA
}

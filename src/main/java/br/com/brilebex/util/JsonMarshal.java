package br.com.brilebex.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotação usada para marcar uma propriedade a ser serializada para JSON. As regras de criação
 * do nome "normal" são as seguintes:
 * 
 * <dl>
 * 	<dt>getX()</dt><dd> -> x<br><small>(primeira letra minúscula)</small></dd>
 * 	<dt>get<b>X</b>()</dt><dd> -> x<br><small>(primeira letra minúscula)</small></dd>
 * 	<dt>is<b>X</b>()</dt><dd> -> x<br><small>(primeira letra minúscula, somente para retorno boolean)</small></dd>
 * </dl>
 * 
 * É possível sobrescrever o nome manualmente na anotação:
 * 
 * <dl>
 * 	<dt>@JsonMarshal("prop")<br>get<b>X</b>()</dt><dd> -> prop</dd>
 * </dl>
 */
@Documented @Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface JsonMarshal {

	/** Nome da propriedade. Só é necessário para sobreescrever o propriedade padrão. */
	String value() default "";
	
}

/*
 * Turns an object into JSON text by reflection, with every public method marked @JsonMarshal read
 * as one property. serializar walks those methods, takes each key from nomePropriedade and hands
 * each returned value to concatenar. concatenar picks a JSON form by the value's type and calls
 * back into serializar for annotated objects and into concatenarCollection for lists and arrays,
 * so nested values are written in the same StringBuilder. The only shared state is the static date
 * format, guarded by a synchronized method.
 */
package br.com.brilebex.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class SerializadorJson {

	/**
	 * Thrown for a marked method with an unusable signature or name, or one that throws while the
	 * value is read.
	 */
	public static class JsonSerializerError extends Error {
		private static final long serialVersionUID = -217508291560979309L;

		public JsonSerializerError(Method metodo) {
			super("O método "+metodo.getDeclaringClass()+"."+metodo.getName()
				+" não tem a assinatura apropriada.");
		}

		public JsonSerializerError(Method metodo, Throwable causa) {
			super("O método "+metodo.getDeclaringClass()+"."+metodo.getName()
				+" lançou uma exceção: "+causa.toString(), causa);
		}
	}

	/**
	 * objeto must not be null, since its class is read by reflection; the outer braces are added
	 * here so nested objects can reuse the inner method.
	 */
	public String serializar(Object objeto) {
		StringBuilder sb = new StringBuilder("{");
		serializar(sb, objeto);
		return sb.append('}').toString();
	}

	private void serializar(StringBuilder sb, Object objeto) {
		boolean primeiro = true;
		// getMethods includes inherited public methods, and the order of the keys is whatever
		// order reflection returns them in.
		for (Method m : objeto.getClass().getMethods()) {
			if (!m.isAnnotationPresent(JsonMarshal.class))
				continue;

			if (primeiro) primeiro = false;
			else sb.append(", ");

			// The name is checked before the method is invoked, so a bad signature fails without
			// running the getter.
			sb.append('"').append(nomePropriedade(m)).append("\": ");
			Object resultado = null;

			try {
				// a classe do objeto pode não ser pública, mesmo com os métodos marcados públicos
				m.setAccessible(true);
				resultado = m.invoke(objeto);
			} catch (IllegalAccessException e) {
				// After setAccessible this should not happen, so it is reported as an assertion
				// and not as a signature problem.
				throw new AssertionError(e);
			} catch (InvocationTargetException e) {
				throw new JsonSerializerError(m, e.getCause());
			}

			concatenar(sb, resultado);
		}
	}

	/**
	 * SimpleDateFormat keeps internal state while formatting, so every use goes through the
	 * synchronized formatar; SSSS pads milliseconds to four digits, so 45 ms prints as 0045.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSSS");
	private static synchronized String formatar(Date data) {
		return sdf.format(data);
	}

	/**
	 * Branch order matters: an annotated class that is also Iterable is written as a JSON array,
	 * and a Map is only written as an object when its class is not annotated.
	 */
	private void concatenar(StringBuilder sb, Object resultado) {
		if (resultado == null) {
			sb.append("null");
		} else if (Boolean.TRUE.equals(resultado)) {
			sb.append("true");
		} else if (Boolean.FALSE.equals(resultado)) {
			sb.append("false");
		} else if (resultado instanceof String) {
			sb.append('"')
				.append(StringUtils.jsonFormat((String) resultado))
				.append('"');
		} else if (resultado instanceof Date) {
			sb.append('"')
				.append(formatar((Date) resultado))
				.append('"');
		} else if (resultado instanceof Iterable<?>) {
			concatenarCollection(sb, (Iterable<?>) resultado);
		} else if (resultado.getClass().isArray()) {
			// copia elemento a elemento para aceitar também arrays de tipos primitivos
			Object[] elementos = new Object[Array.getLength(resultado)];
			// Array.get boxes each element, so an int[] holding 1 and 2 is written as [1, 2].
			for (int i = 0; i < elementos.length; i++) elementos[i] = Array.get(resultado, i);
			concatenarCollection(sb, Arrays.asList(elementos));
		} else if (resultado.getClass().isAnnotationPresent(JsonMarshal.class)) {
			sb.append('{');
			serializar(sb, resultado);
			sb.append('}');
		} else if (resultado instanceof Map<?, ?>) {
			sb.append('{');
			boolean primeiro = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) resultado).entrySet()) {
				if (primeiro) primeiro = false;
				else sb.append(", ");

				// Keys go through String.valueOf, so a null key is written as "null".
				sb.append('"').append(StringUtils.jsonFormat(String.valueOf(e.getKey()))).append("\": ");
				concatenar(sb, e.getValue());
			}
			sb.append('}');
		} else if (resultado instanceof Enum<?> || resultado instanceof Character) {
			sb.append('"')
				.append(StringUtils.jsonFormat(resultado.toString()))
				.append('"');
		} else {
			// Numbers and any other type (RelatorioProblemas writes its own JSON) are written
			// unquoted through toString().
			sb.append(resultado.toString());
		}
	}

	/**
	 * An empty Iterable is written as [].
	 */
	private void concatenarCollection(StringBuilder sb, Iterable<?> resultado) {
		sb.append('[');
		boolean primeiro = true;
		for (Object objeto : resultado) {
			if (primeiro) primeiro = false;
			else sb.append(", ");

			concatenar(sb, objeto);
		}
		sb.append(']');
	}

	/**
	 * A name is accepted only from a non-static method with no parameters and a non-void return;
	 * the annotation value wins when it is not empty.
	 */
	private String nomePropriedade(Method metodo) throws JsonSerializerError {
		if (metodo.getParameterTypes().length != 0 || metodo.getReturnType() == void.class
				|| metodo.getReturnType() == Void.class) {
			throw new JsonSerializerError(metodo);
		}

		if (Modifier.isStatic(metodo.getModifiers())) {
			throw new JsonSerializerError(metodo);
		}

		String nome = metodo.getAnnotation(JsonMarshal.class).value();

		if (!"".equals(nome)) {
			return nome;
		}

		nome = metodo.getName();

		// getNomeCompleto gives nomeCompleto; isAtivo gives ativo only when it returns boolean or
		// Boolean.
		if (nome.startsWith("get") && Character.isUpperCase(nome.charAt(3))) {
			return Character.toLowerCase(nome.charAt(3)) + nome.substring(4);
		} else if ((metodo.getReturnType() == boolean.class || metodo.getReturnType() == Boolean.class)
				&& nome.startsWith("is") && Character.isUpperCase(nome.charAt(2))) {
			return Character.toLowerCase(nome.charAt(2)) + nome.substring(3);

		}

		throw new JsonSerializerError(metodo);
	}
}

package br.com.brilebex.util;

import java.util.regex.Pattern;

/**
 * Funções utilitárias para textos.
 */
public final class StringUtils {
	
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	
	private StringUtils() {
	}
	
	/**
	 * Verifica se o texto é nulo ou só tem espaços.
	 */
	public static boolean vazio(String texto) {
		return texto == null || texto.trim().isEmpty();
	}
	
	/**
	 * Compara dois textos, aceitando nulos.
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
	
	/**
	 * Verifica se o endereço de e-mail é válido. Nulo não é válido.
	 */
	public static boolean emailValido(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
	
	/**
	 * Escapa o texto para o interior de uma string JSON; as aspas ficam por conta de quem chama.
	 */
	public static String jsonFormat(String texto) {
		StringBuilder sb = new StringBuilder(texto.length());
		for (char c : texto.toCharArray()) {
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20)
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
			}
		}
		return sb.toString();
	}
}

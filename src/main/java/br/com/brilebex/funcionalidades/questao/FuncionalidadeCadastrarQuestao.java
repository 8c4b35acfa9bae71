/*
 * Validates the input for a new question on an exam and, only when every check passes, looks up
 * the exam and creates the question, all inside the constructor. Each failed rule adds a message
 * to a RelatorioProblemas under the field it concerns, and lookup or creation failures go under
 * "erro". Checks keep running after a failure, so every message is gathered in one pass. isSucesso
 * is true only when no message was recorded, and getQuestao is null otherwise.
 */
package br.com.brilebex.funcionalidades.questao;

import br.com.brilebex.entidades.Exame;
import br.com.brilebex.entidades.Questao;
import br.com.brilebex.entidades.Usuario;
import br.com.brilebex.funcionalidades.RelatorioProblemas;
import br.com.brilebex.util.JsonMarshal;
import br.com.brilebex.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@JsonMarshal
public final class FuncionalidadeCadastrarQuestao {
	
	private final Usuario usuario;
	
	private final String enunciado;
	
	private final List<String> alternativas;
	
	private final Long idExame;
	
	private final Set<Integer> corretas;
	
	private final Integer maxCorretas;
	
	private final Integer minCorretas;
	
	private final Integer maxAlternativas;
	
	private final Integer minAlternativas;
	
	private final RelatorioProblemas problemas;
	
	private final Questao questao;
	
	public FuncionalidadeCadastrarQuestao(Usuario usuario, Long idExame, String enunciado, List<String> alternativas, 
			Set<Integer> corretas, Integer maxCorretas, Integer minCorretas, Integer maxAlternativas, Integer minAlternativas) {
		
		// usuario is the only argument that throws; every other missing value becomes a recorded
		// problem instead.
		if (usuario == null) {
			throw new IllegalArgumentException();
		}
		
		this.enunciado = enunciado;
		this.idExame = idExame;
		// A null list or set is replaced by an empty one, so the size rules below report missing
		// alternatives and answers rather than failing on null.
		this.alternativas = (alternativas == null ? Collections.emptyList() : alternativas);
		this.corretas = (corretas == null ? Collections.emptySet() : corretas);
		this.maxCorretas = maxCorretas;
		this.minCorretas = minCorretas;
		this.maxAlternativas = maxAlternativas;
		this.minAlternativas = minAlternativas;
		
		// As validações usam as coleções já normalizadas (nunca nulas).
		alternativas = this.alternativas;
		corretas = this.corretas;
		
		this.usuario = usuario;
		
		this.problemas = new RelatorioProblemas(
				"enunciado", "alternativas", "maxCorretas", 
				"minCorretas", "maxAlternativas", "minAlternativas", "erro");
		
		if (idExame == null) {
			problemas.adicionarProblema("erro", "O exame deve ser informado.");
		}
		
		if (StringUtils.vazio(enunciado)) {
			problemas.adicionarProblema("enunciado", "O enunciado da questão deve ser preenchido.");
		}
		
		boolean existemAlternativasVazias = false;
		// Builds a trimmed copy in the same order, turning each blank entry into an empty string,
		// so positions stay aligned with corretas; this copy goes to Questao.novo, while
		// getAlternativas returns the list as given.
		List<String> alternativasLimpo = new ArrayList<String>(alternativas.size());
		for (String s: alternativas) {
			if (StringUtils.vazio(s)) {
				if (!existemAlternativasVazias) {
					// The flag keeps this message to one, however many entries are blank.
					problemas.adicionarProblema("alternativas", "O texto de todas as alternativas deve ser preenchido.");
					existemAlternativasVazias = true;
				}
				alternativasLimpo.add("");
			} else {
				alternativasLimpo.add(s.trim());
			}
		}
		
		// Compares each entry with every entry after it: for ["a","b","a"], "a" (indiceProximo 1)
		// is checked against ["b","a"] and matches, "b" (2) against ["a"], and the last one breaks
		// since 3 > 2. Blanks were all turned into "", so two blanks also count as a repeat.
		int indiceProximo = 0;
		for (String s: alternativasLimpo) {
			indiceProximo++;
			if (indiceProximo > alternativasLimpo.size() - 1) {
				break;
			} else {
				for (String t: alternativasLimpo.subList(indiceProximo, alternativasLimpo.size())) {
					if (t.equals(s)) {
						problemas.adicionarProblema("alternativas", "Os textos das alternativas não podem se repetir.");
						break;
					}
				}
			}
		}
		
		
		if (alternativas.size() < 2) {
			problemas.adicionarProblema("alternativas", "A questão deve ter pelo menos 2 alternativas.");
		}
		// Answers are 1-based positions: with 4 alternatives only 1 to 4 are accepted, and the
		// labelled block stops at the first bad value so the message appears once.
		outerloop:{
			for (Integer i: corretas) {
				if (i > alternativas.size() || i <= 0) {
					problemas.adicionarProblema("alternativas", "Há alternativas não existentes marcadas como corretas.");
					break outerloop;
				}
			}
		}
		
		// Marking every alternative correct, e.g. 3 of 3, leaves no false one.
		if (corretas.size() == alternativas.size()) {
			problemas.adicionarProblema("alternativas", "Deve haver pelo menos uma altenativa falsa.");
		}
		
		if (corretas.size() == 0) {
			problemas.adicionarProblema("alternativas", "Deve haver pelo menos uma altenativa verdadeira.");
		}
		
		if (minCorretas == null) {
			problemas.adicionarProblema("minCorretas", "O número mínimo de alternativas corretas deve ser especificado.");
		}
		
		if (minCorretas != null && minCorretas < 1) {
			problemas.adicionarProblema("minCorretas", "O número mínimo de alternativas corretas deve ser 1.");
		}
		
		if (maxCorretas == null) {
			problemas.adicionarProblema("maxCorretas", "O número máximo de alternativas corretas deve ser especificado.");
		}
		
		// maxCorretas may not exceed the number of answers marked: with corretas {1,3}, a value of
		// 3 is rejected.
		if (maxCorretas != null && maxCorretas > corretas.size()) {
			problemas.adicionarProblema("maxCorretas", 
					"O número máximo de alternativas corretas não pode "
					+ "ser superior ao número total de alternativas corretas.");
		}
		
		if (minCorretas != null && maxCorretas != null && maxCorretas < minCorretas) {
			problemas.adicionarProblema("maxCorretas", "O número máximo de alternativas corretas não pode ser inferior ao mínimo.");
		}
		
		if (minAlternativas == null) {
			problemas.adicionarProblema("minAlternativas", "O número mínimo de alternativas na questão deve ser preenchido.");
		}
		
		if (minAlternativas != null && minAlternativas < 2) {
			problemas.adicionarProblema("minAlternativas", "O número mínimo de alternativas na questão deve ser 2.");
		}
		
		if (maxAlternativas == null) {
			problemas.adicionarProblema("maxAlternativas", "O número máximo de alternativas na questão deve ser preenchido.");
		}
		
		if (maxAlternativas != null && maxAlternativas > alternativas.size()) {
			problemas.adicionarProblema("maxAlternativas", 
					"O número máximo de alternativas na questão não pode "
					+ "ser superior ao número total de alternativas.");
		}
		
		if (minAlternativas != null && maxAlternativas != null && maxAlternativas < minAlternativas) {
			problemas.adicionarProblema("maxAlternativas", "O número máximo de alternativas na questão não pode ser inferior ao mínimo.");
		}
		
		// The ceilings and floors must leave room for a wrong answer: maxCorretas 2 with
		// maxAlternativas 2 fails here, as does minCorretas 2 with minAlternativas 2 below.
		if (maxCorretas != null && maxAlternativas != null && maxCorretas >= maxAlternativas) {
			problemas.adicionarProblema("maxAlternativas", 
					"O número máximo de alternativas corretas não pode "
					+ "ser igual ou superior ao número máximo de alternativas na questão.");
		}
		
		if (minCorretas != null && minAlternativas != null && minCorretas >= minAlternativas) {
			problemas.adicionarProblema("minAlternativas", 
					"O número mínimo de alternativas corretas não pode "
					+ "ser igual ou superior ao número mínimo de alternativas na questão.");
		}
		
		Exame e = null;
		// The exam is looked up only when validation found nothing, so idExame is non-null here;
		// any Throwable is recorded and printed, not rethrown.
		if (problemas.isVazio()) {
			try {
				e = Exame.pesquisarPorId(idExame);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		}
		
		Questao q = null;
		
		// Creation runs only if the lookup added nothing, using the cleaned alternatives and the
		// normalized corretas set.
		if (problemas.isVazio()) {
			try {
				q = Questao.novo(e, enunciado, usuario, minCorretas, maxCorretas, 
						minAlternativas, maxAlternativas, alternativasLimpo, corretas);
			} catch (Throwable t) {
				problemas.adicionarProblema("erro", t);
				t.printStackTrace();
			}
		}
		
		this.questao = q;
		
		problemas.fechar();
	}
	
	@JsonMarshal
	public String getEnunciado() {
		return enunciado;
	}
	
	@JsonMarshal
	public Long getIdExame() {
		return idExame;
	}
	
	@JsonMarshal
	public Set<Integer> getCorretas() {
		return corretas;
	}
	
	@JsonMarshal
	public List<String> getAlternativas() {
		return alternativas;
	}
	
	@JsonMarshal
	public Integer getMinCorretas() {
		return minCorretas;
	}
	
	@JsonMarshal
	public Integer getMaxCorretas() {
		return maxCorretas;
	}
	
	@JsonMarshal
	public Integer getMinAlternativas() {
		return minAlternativas;
	}
	
	@JsonMarshal
	public Integer getMaxAlternativas() {
		return maxAlternativas;
	}
	
	@JsonMarshal
	public Questao getQuestao() {
		return questao;
	}
	
	/**
	 * True only when nothing was recorded, whether from validation or from a caught Throwable.
	 */
	@JsonMarshal
	public boolean isSucesso() {
		return problemas.isVazio();
	}
	
	@JsonMarshal
	public Usuario getUsuario() {
		return usuario;
	}
	
	@JsonMarshal
	public RelatorioProblemas getProblemas() {
		return problemas;
	}
}

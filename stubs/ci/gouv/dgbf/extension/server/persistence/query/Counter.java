package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.EntityManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's shared framework: runs a named count query.
 */
public class Counter {

	private final EntityManager entityManager;
	private String queryIdentifier;
	private final Map<String,Object> parameters = new LinkedHashMap<>();

	public Counter(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public Counter queryIdentifier(String queryIdentifier) {
		this.queryIdentifier = queryIdentifier;
		return this;
	}

	public Counter setParameter(String name,Object value) {
		parameters.put(name, value);
		return this;
	}

	public Long count() {
		var query = entityManager.createNamedQuery(queryIdentifier, Long.class);
		parameters.forEach(query::setParameter);
		return query.getSingleResult();
	}
}

package ci.gouv.dgbf.extension.server.persistence.query;

import jakarta.persistence.TypedQuery;

import java.util.List;

/**
 * Stand-in for the maker's shared framework: the first row of a query, or null when it has none.
 */
public class SingleResultGetter<T> {

	private final TypedQuery<T> query;

	public SingleResultGetter(TypedQuery<T> query) {
		this.query = query;
	}

	public T get() {
		List<T> list = query.setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}
}

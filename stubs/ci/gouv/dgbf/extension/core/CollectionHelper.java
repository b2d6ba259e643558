package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the maker's shared framework.
 */
@ApplicationScoped
public class CollectionHelper {

	/**
	 * Null when the list is null or has no element at the index.
	 */
	public <T> T getElementAt(Class<T> klass,List<T> list,int index) {
		return list == null || index < 0 || index >= list.size() ? null : klass.cast(list.get(index));
	}

	public Integer getSize(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}

	public Boolean isEmpty(Collection<?> collection) {
		return getSize(collection) == 0;
	}
}

package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

/**
 * Stand-in for the maker's shared framework.
 */
@ApplicationScoped
public class ArrayHelper {

	public Boolean isEmpty(byte[] array) {
		return array == null || array.length == 0;
	}
}

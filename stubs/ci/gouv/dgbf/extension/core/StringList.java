package ci.gouv.dgbf.extension.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's shared framework: a list of messages. Each addIf method adds its
 * message when its condition holds and tells whether it did.
 */
public class StringList extends ArrayList<String> {

	private static final Pattern EMAIL_ADDRESS = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	public Boolean addIfTrue(Boolean condition,String message) {
		if(Boolean.TRUE.equals(condition)) {
			add(message);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public Boolean addIfNull(Object object,String message) {
		return addIfTrue(object == null, message);
	}

	public Boolean addIfBlank(String string,String message) {
		return addIfTrue(string == null || string.isBlank(), message);
	}

	public Boolean addIfEmailAddressNotWellFormatted(String emailAddress,String message) {
		return addIfTrue(emailAddress == null || !EMAIL_ADDRESS.matcher(emailAddress).matches(), message);
	}

	public Boolean addIfCollectionEmpty(Collection<?> collection,String message) {
		return addIfTrue(collection == null || collection.isEmpty(), message);
	}
}

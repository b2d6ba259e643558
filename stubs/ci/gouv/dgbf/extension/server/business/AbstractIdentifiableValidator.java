package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

/**
 * Stand-in for the maker's shared framework: finds an entity by identifier, or adds a message.
 */
public abstract class AbstractIdentifiableValidator<T> {

	public abstract AbstractIdentifiablePersistence<T> getPersistence();

	public T validateInstanceByIdentifier(String identifier,StringList messages) {
		AbstractIdentifiablePersistence<T> persistence = getPersistence();
		if(Boolean.TRUE.equals(messages.addIfBlank(identifier, String.format("L'identifiant %s est obligatoire", persistence.getName()))))
			return null;
		T instance = persistence.getByIdentifier(identifier);
		messages.addIfNull(instance, String.format("%s inexistant(e). identifiant = %s", persistence.getName(), identifier));
		return instance;
	}
}

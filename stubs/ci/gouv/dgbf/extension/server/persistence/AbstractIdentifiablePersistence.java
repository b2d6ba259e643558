package ci.gouv.dgbf.extension.server.persistence;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

/**
 * Stand-in for the maker's shared framework: creates and finds entities by identifier. name labels
 * the entity in messages; subclasses set it in initialize, which runs once after injection.
 */
public abstract class AbstractIdentifiablePersistence<T> {

	protected String name;

	protected abstract Class<T> getIdentifiableClass();

	public abstract EntityManager getEntityManager();

	@PostConstruct
	void postConstruct() {
		initialize();
	}

	protected void initialize() {
		name = getIdentifiableClass().getSimpleName();
	}

	public String getName() {
		return name;
	}

	public void create(T instance) {
		getEntityManager().persist(instance);
	}

	public T getByIdentifier(String identifier) {
		return getEntityManager().find(getIdentifiableClass(), identifier);
	}
}

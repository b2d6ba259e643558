/*
 * Application-scoped read access to PeriodGroup rows through the injected EntityManager and the
 * entity's named queries, with each result logged at FINER. getAll and getAllCodes return every
 * group, or only their codes, sorted by month and then by code. getByMonth and countByMonth filter
 * on one month value. The name label set in initialize is reused in the log messages.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.query.Counter;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class PeriodGroupPersistence extends AbstractIdentifiablePersistence<PeriodGroup> implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(PeriodGroupPersistence.class.getName());
	
	@Getter @Inject private transient EntityManager entityManager;
	
	@Override
	protected Class<PeriodGroup> getIdentifiableClass() {
		return PeriodGroup.class;
	}
		
	@Override
	protected void initialize() {
		super.initialize();
		// Set after the base initialization; getAll and getAllCodes insert this label into their
		// log messages.
		name = "groupe période";
	}
	
	public List<PeriodGroup> getAll() {
		List<PeriodGroup> periodGroups = entityManager.createNamedQuery(PeriodGroup.QUERY_READ_ALL_IDENTIFIER
				, PeriodGroup.class).getResultList();
		// The logged count is the list size, so an empty table gives an empty list and logs #0.
		LOGGER.log(Level.FINER, "{0} obtenus. #{1}", new Object[] {name,periodGroups.size()});
		return periodGroups;
	}
	
	public List<String> getAllCodes() {
		List<String> codes = entityManager.createNamedQuery(PeriodGroup.QUERY_READ_ALL_CODES_IDENTIFIER
				, String.class).getResultList();
		LOGGER.log(Level.FINER, "Tous les codes {0} obtenus. #{1}", new Object[] {name,codes.size()});
		return codes;
	}
	
	/**
	 * May return several groups, since month is not unique; a month with no group gives an empty
	 * list.
	 */
	public List<PeriodGroup> getByMonth(Integer month) {
		List<PeriodGroup> list = entityManager.createNamedQuery(PeriodGroup.QUERY_READ_BY_MONTH_IDENTIFIER
				, PeriodGroup.class).setParameter("month", month).getResultList();
		LOGGER.log(Level.FINER, "Groupes de période par mois obtenus. mois = {0}, compte = #{1}", new Object[] {month,list.size()});
		return list;
	}
	
	public Long countByMonth(Integer month) {
		// A new Counter is built for each call from the same EntityManager and runs the count
		// query by its identifier.
		Long count = new Counter(entityManager).queryIdentifier(PeriodGroup.QUERY_COUNT_BY_MONTH_IDENTIFIER)
				.setParameter("month", month).count();
		LOGGER.log(Level.FINER, "Groupe période compté par mois. {0} -> #{1}", new Object[] {month,count});
		return count;
	}
	
}

/*
 * Application-scoped access to Period rows through the injected EntityManager. Its one query finds
 * the period for a given group and year, and the ANNEE-GROUPE unique constraint keeps that to at
 * most one row.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.query.SingleResultGetter;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class PeriodPersistence extends AbstractIdentifiablePersistence<Period> implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(PeriodPersistence.class.getName());
	
	@Getter @Inject private transient EntityManager entityManager;
	
	@Override
	protected Class<Period> getIdentifiableClass() {
		return Period.class;
	}
		
	@Override
	protected void initialize() {
		super.initialize();
		// Label assigned after the base initialization has run.
		name = "période";
	}
	
	public Period getByGroupByYear(PeriodGroup group,Integer year) {
		// Binds the group entity itself, and the FINEST log line allows for a null result when no
		// period exists for that group and year.
		Period period = new SingleResultGetter<Period>(entityManager.createNamedQuery(Period.QUERY_READ_BY_GROUP_BY_YEAR_IDENTIFIER
				, Period.class).setParameter("group", group).setParameter("year", year)).get();
		LOGGER.log(Level.FINEST, "Période par groupe et année obtenue. groupe = {0}, année = {1}, identifiant = {2}", new Object[] {group,year,period == null ? null : period.getIdentifier()});
		return period;
	}
	
	
}

/*
 * Application-scoped data access for Payslip that runs the entity's named queries through the
 * injected EntityManager and logs each result at FINER. The lookup and the count both filter on a
 * period identifier and an employee identifier. isExist builds on the count, so all three methods
 * share the same filter.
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
public class PayslipPersistence extends AbstractIdentifiablePersistence<Payslip> implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(PayslipPersistence.class.getName());
	
	@Getter @Inject private transient EntityManager entityManager;
	
	@Override
	protected Class<Payslip> getIdentifiableClass() {
		return Payslip.class;
	}
		
	@Override
	protected void initialize() {
		super.initialize();
		// Label for this entity type, assigned after the base initialization has run.
		name = "bulletin de salaire";
	}
	
	public Payslip getByPeriodIdentifierByEmployeeIdentifier(String periodIdentifier,String employeeIdentifier) {
		// SingleResultGetter wraps the typed query, and the null check in the log line allows for
		// no payslip matching the pair.
		Payslip payslip = new SingleResultGetter<Payslip>(entityManager.createNamedQuery(Payslip.QUERY_READ_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_IDENTIFIER
				, Payslip.class).setParameter("periodIdentifier", periodIdentifier).setParameter("employeeIdentifier", employeeIdentifier)).get();
		LOGGER.log(Level.FINER, "Bulletin de salaire {0},{1} obtenu. {2}", new Object[] {periodIdentifier,employeeIdentifier,payslip == null ? null : payslip.identifier});
		return payslip;
	}
	
	public Long countByPeriodIdentifierByEmployeeIdentifier(String periodIdentifier,String employeeIdentifier) {
		Long count= entityManager.createNamedQuery(Payslip.QUERY_COUNT_BY_PERIOD_IDENTIFIER_BY_EMPLOYEE_IDENTIFIER_IDENTIFIER
				, Long.class).setParameter("periodIdentifier", periodIdentifier).setParameter("employeeIdentifier", employeeIdentifier).getSingleResult();
		LOGGER.log(Level.FINER, "Bulletin de salaire {0},{1} compté. {2}", new Object[] {periodIdentifier,employeeIdentifier,count});
		return count;
	}
	
	public Boolean isExist(String periodIdentifier,String employeeIdentifier) {
		Long count = countByPeriodIdentifierByEmployeeIdentifier(periodIdentifier, employeeIdentifier);
		// True only when exactly one payslip matches. Under the unique constraint the only other
		// count is 0, which gives false.
		Boolean exist = count == 1;
		LOGGER.log(Level.FINER, "Bulletin de salaire {0},{1} existe. {2}", new Object[] {periodIdentifier,employeeIdentifier,exist});
		return exist;
	}
}

/*
 * Seeds the thirteen period groups, one per calendar month plus a "Prime" group with month 13.
 * Only groups whose code is not already stored are created. The number created is then logged
 * locally and sent to the remote log service.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroup;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroupPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class PeriodGroupBusiness extends AbstractBusiness implements Serializable {
	private static final Logger LOGGER = Logger.getLogger(PeriodGroupBusiness.class.getName());
	
	@Inject private PeriodGroupPersistence persistence;
	@Inject private LogClient logClient;

	@Transactional
	void initialise(Audit audit) {
		// The existing codes are read once before the loop. Groups are matched by code only, so a
		// stored group with a different name or month is left unchanged.
		List<String> codes = persistence.getAllCodes();
		Integer count = 0;
		// Each row is {code, name, month}, and the casts below depend on that order.
		for(Object[] array : new Object[][] {
			{"JV","Janvier",1},{"FV","Février",2},{"MR","Mars",3},{"AV","Avril",4}
				,{"M","Mai",5},{"J","Juin",6},{"JL","Juillet",7},{"A","Août",8}
				,{"S","Septembre",9},{"O","Octobre",10},{"N","Novembre",11},{"D","Décembre",12}
				,{"P","Prime",13}
		}) {
			if(!codes.contains(array[0])) {
				PeriodGroup group = new PeriodGroup();
				group.generateIdentifier();
				group.setCode((String)array[0]);
				group.setName((String)array[1]);
				group.setMonth((Integer)array[2]);
				// The same audit instance is attached to every group created in this run.
				group.setAudit(audit);
				persistence.create(group);
				count++;
			}
		}
		String message = String.format("Initialisation effectuée. entité = %s, #création = %s", persistence.getName(), count);
		LOGGER.log(Level.FINE,message);
		logClient.create(message, audit.who, audit.session);
	}
}

/*
 * Validates a month number against the stored period groups. validateInstancesByMonth chains the
 * checks: first a null check, then an existence count, then loading the groups. Each step runs
 * only when the previous one passed. Messages accumulate in the caller's list, and the boolean
 * results mean "a problem was found".
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroup;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroupPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class PeriodGroupValidator extends AbstractIdentifiableValidator<PeriodGroup> implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(PeriodGroupValidator.class.getName());

	@Getter @Inject PeriodGroupPersistence persistence;
	@Inject CollectionHelper collectionHelper;
	
	boolean validateMonthNull(Integer month,StringList messages) {
		boolean isNull = messages.addIfNull(month, "Le mois est obligatoire");
		LOGGER.log(Level.FINER,"Nullité mois validé. {0}, est nul = {1}",new Object[] {month,isNull});
		return isNull;
	}
	
	boolean validateMonthExistence(Integer month,StringList messages) {
		// The count comes from the store, and any value below 1 means no period group uses this
		// month, for example month 14 with the seeded groups.
		Long count = persistence.countByMonth(month);
		boolean isNotExist = messages.addIfTrue(count < 1L,"Le mois n'existe pas");
		LOGGER.log(Level.FINER,"Existence mois validée. {0}, n''existe pas = {1}",new Object[] {month,isNotExist});
		return isNotExist;
	}
	
	/**
	 * Returns null when the month is null or unknown; otherwise it returns the groups loaded for
	 * that month, and an empty result adds a message naming the month.
	 */
	List<PeriodGroup> validateInstancesByMonth(Integer month,StringList messages) {
		List<PeriodGroup> periodGroups = null;
		boolean bad = validateMonthNull(month,messages);
		if(!bad) {
			bad = validateMonthExistence(month,messages);
			if(!bad) {
				periodGroups = persistence.getByMonth(month);
				messages.addIfCollectionEmpty(periodGroups,String.format("Le mois %s doit avoir un groupe de période", month));
			}
		}
		LOGGER.log(Level.FINER,"Groupes de période par mois validé. mois = {0}, compte = #{1}",new Object[] {month,collectionHelper.getSize(periodGroups)});
		return periodGroups;
	}
}

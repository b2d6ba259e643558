/*
 * Enumerates the period workflow states, each carrying the French text from PeriodStatusName that
 * is stored in the database. getName and getByName translate in both directions for
 * PeriodStatusConverter, and both map null to null.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter @AllArgsConstructor
public enum PeriodStatus {

	CREATED(PeriodStatusName.CREATED)
	, PAYSLIP_IMPORT_STARTED(PeriodStatusName.PAYSLIP_IMPORT_STARTED)
	, PAYSLIP_IMPORT_STOPPED(PeriodStatusName.PAYSLIP_IMPORT_STOPPED)
	, PAYSLIP_IMPORT_DONE(PeriodStatusName.PAYSLIP_IMPORT_DONE)
	;
	
	private String name;
	
	/**
	 * Returns the stored text, not the constant name; for example, CREATED prints as CREEE.
	 */
	@Override
	public String toString() {
		return name;
	}
	
	public static String getName(PeriodStatus status) {
		if(status == null)
			return null;
		return status.name;
	}
	
	public static PeriodStatus getByName(String name) {
		if(name == null)
			return null;
		switch(name) {
		case PeriodStatusName.CREATED: return CREATED;
		case PeriodStatusName.PAYSLIP_IMPORT_STARTED: return PAYSLIP_IMPORT_STARTED;
		case PeriodStatusName.PAYSLIP_IMPORT_STOPPED: return PAYSLIP_IMPORT_STOPPED;
		case PeriodStatusName.PAYSLIP_IMPORT_DONE: return PAYSLIP_IMPORT_DONE;
		}
		// Unknown text logs a warning and yields null; the doubled quote is MessageFormat's escape
		// for one apostrophe.
		Logger.getLogger(PeriodStatus.class.getName()).log(Level.WARNING, "{0} n''est pas un nom de statut valide.", name);
		return null;
	}
}

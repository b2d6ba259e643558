/*
 * Holds the stored text of each PeriodStatus as compile-time constants, so the enum's switch can
 * use them as case labels; the class cannot be instantiated.
 */
package ci.gouv.dgbf.system.payslip.server.impl.persistence;

public class PeriodStatusName {

	public static final String CREATED = "CREEE";
	public static final String PAYSLIP_IMPORT_STARTED = "IMPORTATION_BULLETIN_SALAIRE_DEMARREE";
	public static final String PAYSLIP_IMPORT_STOPPED = "IMPORTATION_BULLETIN_SALAIRE_ARRETEE";
	public static final String PAYSLIP_IMPORT_DONE = "IMPORTATION_BULLETIN_SALAIRE_TERMINEE";
	
	private PeriodStatusName() {}
}

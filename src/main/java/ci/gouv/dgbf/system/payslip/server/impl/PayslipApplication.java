/*
 * Application entry class whose behaviour comes entirely from AbstractApplication.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import ci.gouv.dgbf.extension.server.service.impl.AbstractApplication;

public class PayslipApplication extends AbstractApplication {
}

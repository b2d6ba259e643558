package ci.gouv.dgbf.system.gestbull.server.api;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import standin.StandInDirectory;

/**
 * Stand-in for the payroll system GestBull's payslip client: the document of a payslip is the file
 * gestbull/payslips/{year}/{month}/{registrationNumber}.pdf under the stand-in folder.
 */
@ApplicationScoped
public class PayslipClient {

	@Inject StandInDirectory directory;

	/**
	 * Null when GestBull holds no document for the year, month and registration number.
	 */
	public byte[] getBytes(Integer year,Integer month,String registrationNumber,String who,String session) {
		return directory.readBytes(directory.resolve("gestbull", "payslips", String.valueOf(year), String.valueOf(month), registrationNumber + ".pdf"));
	}
}

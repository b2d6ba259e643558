/*
 * Declares the JSON REST contract for payslips: five POST operations under payslips, each taking
 * its own request class and answering with a plain Response. The request classes form one
 * inheritance chain. Every request carries auditWho and auditSession. Period-and-employee requests
 * add two identifiers, and year-and-month requests add year and month, then an email address or a
 * registration number. Lombok generates the accessors that JSON binding fills.
 */
package ci.gouv.dgbf.system.payslip.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path(PayslipService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface PayslipService {

	/**
	 * Each operation's own Path is appended to this one, so importOne answers at payslips/import,
	 * where the tests post.
	 */
	String PATH = "payslips";

	@POST
	@Path("import")
	Response importOne(ImportOneRequestDto request);

	@POST
	@Path("send-by-period-by-employee")
	Response sendByPeriodByEmployee(SendByPeriodByEmployeeRequestDto request);

	@POST
	@Path("send-by-year-by-month-by-functionary-registration-number")
	Response sendByYearByMonthByFunctionaryRegistrationNumber(SendByYearByMonthByFunctionaryRegistrationNumberRequestDto request);

	@POST
	@Path("send-by-year-by-month-by-email-address")
	Response sendByYearByMonthByEmailAddress(SendByYearByMonthByEmailAddressRequestDto request);

	@POST
	@Path("send-by-year-by-month-by-functionary-email-address")
	Response sendByYearByMonthByFunctionaryEmailAddress(SendByYearByMonthByFunctionaryEmailAddressRequestDto request);

	@Getter @Setter
	public static class AuditedRequestDto {
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class ByPeriodByEmployeeRequestDto extends AuditedRequestDto {
		private String periodIdentifier;
		private String employeeIdentifier;
	}

	@Getter @Setter
	public static class ByYearByMonthRequestDto extends AuditedRequestDto {
		/**
		 * Boxed, so a year or month left out of the JSON stays null instead of becoming 0.
		 */
		private Integer year;
		private Integer month;
	}

	@Getter @Setter
	public static class ByYearByMonthByEmailAddressRequestDto extends ByYearByMonthRequestDto {
		private String emailAddress;
	}

	/**
	 * Empty subclasses give each operation a request type of its own while the fields stay in the
	 * parent classes.
	 */
	public static class ImportOneRequestDto extends ByPeriodByEmployeeRequestDto {
	}

	public static class SendByPeriodByEmployeeRequestDto extends ByPeriodByEmployeeRequestDto {
	}

	@Getter @Setter
	public static class SendByYearByMonthByFunctionaryRegistrationNumberRequestDto extends ByYearByMonthRequestDto {
		private String registrationNumber;
	}

	public static class SendByYearByMonthByEmailAddressRequestDto extends ByYearByMonthByEmailAddressRequestDto {
	}

	public static class SendByYearByMonthByFunctionaryEmailAddressRequestDto extends ByYearByMonthByEmailAddressRequestDto {
	}
}

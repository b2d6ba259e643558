/*
 * Declares the JSON REST contract for creating a period: one POST on periods whose request holds a
 * group identifier, a year and the acting user, with no audit session, unlike the payslip
 * requests.
 */
package ci.gouv.dgbf.system.payslip.server.api;

import ci.gouv.dgbf.extension.server.service.api.IdentifiableResponseDto;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path(PeriodService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface PeriodService {

	String PATH = "periods";

	@POST
	Response create(CreationRequestDto request);

	@Getter @Setter
	public static class CreationRequestDto {
		private String groupIdentifier;
		private Integer year;
		private String auditWho;
	}

	public static class CreationResponseDto extends IdentifiableResponseDto {
	}
}

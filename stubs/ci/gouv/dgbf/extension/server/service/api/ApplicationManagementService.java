package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the maker's shared framework: application management over REST.
 */
@Path(ApplicationManagementService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ApplicationManagementService {

	String PATH = "application-management";

	@POST
	@Path("initialise-database")
	Response initialiseDatabase(InitialiseDatabaseRequestDto request);

	@Getter @Setter
	public static class InitialiseDatabaseRequestDto {
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class InitialiseDatabaseResponseDto {
		private String message;
	}
}

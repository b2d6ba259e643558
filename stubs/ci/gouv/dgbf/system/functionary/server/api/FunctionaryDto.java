package ci.gouv.dgbf.system.functionary.server.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Stand-in for the functionary service's functionary.
 */
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class FunctionaryDto {
	private String identifier;
	private String employeeIdentifier;
	private String registrationNumber;
	private String firstName;
	private String lastNames;
	private String emailAddress;
	private String birthDate;
}

package ci.gouv.dgbf.system.employee.server.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Stand-in for the employee service's employee.
 */
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class EmployeeDto {
	private String identifier;
	private String registrationNumber;
	private String firstName;
	private String lastNames;
	private String emailAddress;
}

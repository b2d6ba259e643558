package ci.gouv.dgbf.system.gestbull.server.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Stand-in for GestBull's functionary: its identifier is the registration number.
 */
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class FunctionaryDto {
	private String identifier;
	private String names;
	private String emailAddress;
	private String birthDate;
}

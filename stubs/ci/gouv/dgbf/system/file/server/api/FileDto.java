package ci.gouv.dgbf.system.file.server.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Stand-in for the file service's file.
 */
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class FileDto {
	private String identifier;
	private String name;
}

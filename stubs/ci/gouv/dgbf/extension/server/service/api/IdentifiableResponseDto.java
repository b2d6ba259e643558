package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Stand-in for the maker's shared framework: a message and the identifier of what was handled.
 */
@Getter @Setter @Accessors(chain = true)
public class IdentifiableResponseDto {
	private String message;
	private String identifier;
}

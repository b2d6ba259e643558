package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the maker's shared framework: the identifier of what was created.
 */
@Getter @Setter
public class CreateResponseDto {
	private String identifier;
}

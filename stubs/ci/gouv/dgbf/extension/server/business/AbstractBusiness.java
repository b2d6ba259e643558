package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * Stand-in for the maker's shared framework: request checks that collect their messages, and the
 * HTTP 400 answer that lists them all.
 */
public abstract class AbstractBusiness {

	/**
	 * TRUE, with a message, when the request is null.
	 */
	protected Boolean validateRequest(Object request,StringList messages) {
		return messages.addIfNull(request, "La requête est obligatoire");
	}

	protected Boolean validateAuditWho(String auditWho,StringList messages) {
		return messages.addIfBlank(auditWho, "L'utilisateur est obligatoire");
	}

	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN)
					.entity(String.join("\n", messages)).build());
	}
}

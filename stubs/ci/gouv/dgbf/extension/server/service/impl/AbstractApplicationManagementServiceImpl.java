package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

import jakarta.ws.rs.core.Response;

/**
 * Stand-in for the maker's shared framework: answers the database initialisation through the
 * subclass.
 */
public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

	@Override
	public Response initialiseDatabase(InitialiseDatabaseRequestDto request) {
		return Response.ok(processDatabaseInitialisation(request)).build();
	}

	protected abstract InitialiseDatabaseResponseDto processDatabaseInitialisation(InitialiseDatabaseRequestDto request);
}

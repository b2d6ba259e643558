package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

/**
 * Stand-in for the maker's shared framework: refuses a missing request, builds the audit of a
 * database initialisation and hands it to the subclass.
 */
public abstract class AbstractApplicationManagementBusiness extends AbstractBusiness {

	public static final String FUNCTIONALITY_INITIALISE_DATABASE = "INITIALISATION_BASE_DE_DONNEES";

	public ApplicationManagementService.InitialiseDatabaseResponseDto initialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		StringList messages = new StringList();
		validateRequest(request, messages);
		throwInputValidationException(messages);
		Audit audit = new Audit().generateIdentifier().setFunctionality(FUNCTIONALITY_INITIALISE_DATABASE).whatIsCreate()
				.setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		ApplicationManagementService.InitialiseDatabaseResponseDto response = new ApplicationManagementService.InitialiseDatabaseResponseDto();
		initialiseDatabase(audit, response);
		response.setMessage("Base de données initialisée");
		return response;
	}

	protected abstract void initialiseDatabase(Audit audit,ApplicationManagementService.InitialiseDatabaseResponseDto response);
}

/*
 * Runs database initialisation for the payslip application by passing each initialisation request
 * unchanged to the injected business bean and returning the response it gives back.
 */
package ci.gouv.dgbf.system.payslip.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.payslip.server.impl.business.ApplicationManagementBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl implements Serializable {

	@Inject private ApplicationManagementBusiness business;

	/**
	 * Overrides the base class's protected hook; nothing is validated or mapped here, so any
	 * checks belong in the business layer.
	 */
	@Override
	protected ApplicationManagementService.InitialiseDatabaseResponseDto processDatabaseInitialisation(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		return business.initialiseDatabase(request);
	}

}

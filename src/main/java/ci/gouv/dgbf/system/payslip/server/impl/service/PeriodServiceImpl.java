/*
 * Exposes period creation as a JAX-RS response: the request goes to the injected business bean,
 * the new period's identifier is logged at FINE level, and the business response is returned with
 * status 201 Created.
 */
package ci.gouv.dgbf.system.payslip.server.impl.service;

import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.payslip.server.api.PeriodService;
import ci.gouv.dgbf.system.payslip.server.impl.business.PeriodBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class PeriodServiceImpl extends AbstractServiceImpl implements PeriodService,Serializable {

	private static final Logger LOGGER = Logger.getLogger(PeriodServiceImpl.class.getName());
	
	/**
	 * Marked transient so the bean reference is left out when this Serializable service is
	 * serialized.
	 */
	@Inject transient PeriodBusiness business;
	
	@Override
	public Response create(CreationRequestDto request) {
		var response = business.create(request);
		LOGGER.log(Level.FINE, "Période créée. {0}",response.getIdentifier());
		return Response.status(Response.Status.CREATED).entity(response).build();
	}
	
}

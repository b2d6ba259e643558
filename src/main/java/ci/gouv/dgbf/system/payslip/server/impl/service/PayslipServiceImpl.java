/*
 * Exposes payslip operations as JAX-RS responses: importing one payslip, and four ways of sending
 * payslips, either by period and employee, or by year and month with a functionary registration
 * number, an email address or a functionary email address. Each method passes its request DTO
 * unchanged to the injected business bean. It then logs the returned identifier and wraps the
 * identifiable response as the HTTP entity. The methods share only the logger and the business
 * bean, and need no call order.
 */
package ci.gouv.dgbf.system.payslip.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.IdentifiableResponseDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.payslip.server.api.PayslipService;
import ci.gouv.dgbf.system.payslip.server.impl.business.PayslipBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class PayslipServiceImpl extends AbstractServiceImpl implements PayslipService,Serializable {

	/**
	 * Messages are logged at FINE, so they appear only when this logger's level is set to FINE or
	 * lower; the {0} placeholder is filled with the response identifier.
	 */
	private static final Logger LOGGER = Logger.getLogger(PayslipServiceImpl.class.getName());
	
	@Inject
	PayslipBusiness business;
	
	@Override
	public Response importOne(ImportOneRequestDto request) {
		IdentifiableResponseDto response = business.importOne(request);
		LOGGER.log(Level.FINE, "Bulletin de salaire importé. {0}",response.getIdentifier());
		// Import answers 201 Created because it produces a new payslip, while every send method
		// below answers 200 OK.
		return Response.status(Response.Status.CREATED).entity(response).build();
	}
	
	@Override
	public Response sendByPeriodByEmployee(SendByPeriodByEmployeeRequestDto request) {
		// Each send method follows the same pattern; only the request type, the business call and
		// the log text differ.
		IdentifiableResponseDto response = business.sendByPeriodByEmployee(request);
		LOGGER.log(Level.FINE, "Bulletin de salaire envoyé par période par identifiant employé. {0}",response.getIdentifier());
		return Response.status(Response.Status.OK).entity(response).build();
	}
	
	@Override
	public Response sendByYearByMonthByFunctionaryRegistrationNumber(SendByYearByMonthByFunctionaryRegistrationNumberRequestDto request) {
		IdentifiableResponseDto response = business.sendByYearByMonthByFunctionaryRegistrationNumber(request);
		LOGGER.log(Level.FINE, "Bulletin de salaire envoyé par année, mois et matricule fonctionnaire. {0}",response.getIdentifier());
		return Response.status(Response.Status.OK).entity(response).build();
	}
	
	@Override
	public Response sendByYearByMonthByEmailAddress(SendByYearByMonthByEmailAddressRequestDto request) {
		IdentifiableResponseDto response = business.sendByYearByMonthByEmailAddress(request);
		LOGGER.log(Level.FINE, "Bulletin de salaire envoyé par année, mois et adresse email. {0}",response.getIdentifier());
		return Response.status(Response.Status.OK).entity(response).build();
	}
	
	@Override
	public Response sendByYearByMonthByFunctionaryEmailAddress(SendByYearByMonthByFunctionaryEmailAddressRequestDto request) {
		IdentifiableResponseDto response = business.sendByYearByMonthByFunctionaryEmailAddress(request);
		LOGGER.log(Level.FINE, "Bulletin de salaire envoyé par année, mois et adresse email fonctionnaire. {0}",response.getIdentifier());
		return Response.status(Response.Status.OK).entity(response).build();
	}
	
	
}

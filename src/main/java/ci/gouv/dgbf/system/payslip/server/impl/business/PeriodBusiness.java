/*
 * Creates periods, one per period group and year. initialise fills in every missing period from
 * the configured start year up to now, and create validates a single request and stores one
 * period. Both paths build the entity through instantiate, which derives the code and name from
 * the group and the year. Validation gathers every message before calling
 * throwInputValidationException once. initialise reports its creation count both to the local
 * logger and to the remote log service.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.payslip.server.api.PeriodService;
import ci.gouv.dgbf.system.payslip.server.impl.Configuration;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Period;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroup;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroupPersistence;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodPersistence;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodStatus;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class PeriodBusiness extends AbstractBusiness implements Serializable {
	private static final Logger LOGGER = Logger.getLogger(PeriodBusiness.class.getName());
	
	@Inject private PeriodPersistence persistence;
	@Inject private PeriodGroupPersistence groupPersistence;
	@Inject private PeriodGroupValidator groupValidator;
	@Inject private PeriodValidator validator;
	@Inject private transient Configuration configuration;
	@Inject private LogClient logClient;
	
	@Transactional
	void initialise(Audit audit) {
		int count = 0;
		// Both values are read from the server clock and bound which groups the current year
		// receives.
		int nowYear = LocalDate.now().getYear(),nowMonth = LocalDate.now().getMonthValue();
		for(PeriodGroup group : groupPersistence.getAll()) {
			// The range includes the configured start year and the current year; a start year
			// after the current one creates nothing.
			for(int year = configuration.period().initialisation().startYear();year<=nowYear;year++) {
				// Before 2022 only the monthly groups; the current year up to the current month; every group for the full years from 2022
				if( (year < 2022 && group.month <= 12) || (year == nowYear && group.month <= nowMonth) || (year >= 2022 && year < nowYear) ) {
					// Looking up the group and year first makes reruns create only the missing
					// periods, so count reflects new rows only.
					Period period = persistence.getByGroupByYear(group, year);
					if(period == null) {
						period = instantiate(group,year,audit);
						persistence.create(period);
						count++;
					}					
				}
			}
		}
		// The end of the range is written as "month year", for example "3 2024", while the start
		// shows only the configured year.
		String message = String.format("Initialisation effectuée. entité = %s, début = %s, fin = %s, #création = %s", persistence.getName()
				, configuration.period().initialisation().startYear(), nowMonth+" "+nowYear, count);
		LOGGER.log(Level.FINE,message);
		logClient.create(message, audit.who, audit.session);
	}
	
	/**
	 * Every check runs even after an earlier one fails, so a single exception can list all
	 * problems; a null request skips the field checks, leaving only its own message.
	 */
	PeriodGroup validateCreateInput(PeriodService.CreationRequestDto request) {
		PeriodGroup group = null;
		StringList messages = new StringList();
		boolean isRequestNull = validateRequest(request, messages);
		if(!isRequestNull) {
			group = groupValidator.validateInstanceByIdentifier(request.getGroupIdentifier(), messages);
			validator.validateYear(request.getYear(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		throwInputValidationException(messages);		
		LOGGER.log(Level.FINE,"Entreés validées. {0}",request);
		return group;
	}
	
	@Transactional
	public PeriodService.CreationResponseDto create(PeriodService.CreationRequestDto request) {
		PeriodGroup group = validateCreateInput(request);
		// The audit is built here, after validation, with the creation functionality from
		// configuration, a "create" action, the current time and the requester taken from the
		// request.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.period().creation().identifier()).whatIsCreate()
				.whenIsNow().setWho(request.getAuditWho());
		Period period = instantiate(group, request.getYear(), audit);
		persistence.create(period);
		PeriodService.CreationResponseDto response = new PeriodService.CreationResponseDto();
		response.setMessage(configuration.period().creation().message()).setIdentifier(period.identifier);
		LOGGER.log(Level.FINE,"Période créée. {0}",period.identifier);
		return response;
	}
	
	/**
	 * The code joins the group code and the year directly, for example "JV" and 2023 give
	 * "JV2023", and the name adds a space, giving "Janvier 2023". Every new period starts with
	 * status CREATED and carries the given audit, which initialise shares across all periods it
	 * creates.
	 */
	Period instantiate(PeriodGroup group, Integer year, Audit audit) {
		Period period = new Period();
		period.generateIdentifier();
		period.setCode(group.code+year);
		period.setName(group.name+" "+year);
		period.setGroup(group);
		period.setYear(year);
		period.setStatus(PeriodStatus.CREATED);
		period.setAudit(audit);
		return period;
	}
}

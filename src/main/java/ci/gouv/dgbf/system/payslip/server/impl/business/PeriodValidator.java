/*
 * Validates a period year. validateYear first requires a value and only then rejects a year later
 * than the current one. Each check adds its own message and returns true when it failed.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Period;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class PeriodValidator extends AbstractIdentifiableValidator<Period> implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(PeriodValidator.class.getName());

	@Getter @Inject private PeriodPersistence persistence;
	
	boolean validateYearNull(Integer year,StringList messages) {
		// The Boolean from addIfNull is returned as a primitive, and true means the year was
		// missing and a message was added.
		Boolean isNull = messages.addIfNull(year, "L'année est obligatoire");
		LOGGER.log(Level.FINE,"Nullité année validée. {0}, est nulle = {1}",new Object[] {year,isNull});
		return isNull;
	}
	
	boolean validateYearFuture(Integer year,StringList messages) {
		// Only years strictly after the server's current year are flagged, so the current year
		// passes while the next one is rejected.
		boolean isFuture = messages.addIfTrue(year > LocalDate.now().getYear(), "L'année ne doit pas être future");
		LOGGER.log(Level.FINE,"Future année validée. {0}, est future = {1}",new Object[] {year,isFuture});
		return isFuture;
	}
	
	boolean validateYear(Integer year,StringList messages) {
		boolean bad = validateYearNull(year, messages);
		// The future check runs only when the year is present, since comparing a null Integer
		// would fail on unboxing.
		if(!bad)
			bad = validateYearFuture(year, messages);
		LOGGER.log(Level.FINE,"Année validée. {0}, pas bon = {1}",new Object[] {year,bad});
		return bad;
	}
}

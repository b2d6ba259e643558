/*
 * Checks the inputs needed to build a payslip: an employee found by identifier or email address, a
 * functionary found by registration number or email address in either of two directories, and
 * whether a payslip already exists for a period and an employee. Each method adds French error
 * messages to the caller's StringList instead of throwing, and returns the record found or null,
 * so a caller can run several checks and report every problem at once. A remote lookup is made
 * only after the value passes its blank or format check, and only the first element of the
 * returned list is kept. The four functionary methods share one generic helper that takes the
 * lookup as a function.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.employee.server.api.EmployeeClient;
import ci.gouv.dgbf.system.employee.server.api.EmployeeDto;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryClient;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Payslip;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PayslipPersistence;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Period;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class PayslipValidator extends AbstractIdentifiableValidator<Payslip> implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(PayslipValidator.class.getName());

	/**
	 * Exposed through the getter so the inherited identifiable-validation logic can reach the
	 * payslip store; the methods below also use it directly for the existence check.
	 */
	@Getter @Inject PayslipPersistence persistence;
	@Inject EmployeeClient employeeClient;
	@Inject FunctionaryClient functionaryClient;
	@Inject ci.gouv.dgbf.system.gestbull.server.api.FunctionaryClient gestbullFunctionaryClient;
	@Inject CollectionHelper collectionHelper;
	
	EmployeeDto validateEmployeeByIdentifier(String identifier,Audit audit,StringList messages) {
		EmployeeDto employee = null;
		// The returned flag is treated as "a message was added", so a blank identifier stops here
		// with no remote call and the method returns null.
		Boolean isIdentifierBlank = messages.addIfBlank(identifier,"L'identifiant de l'employé est obligatoire");
		if(!Boolean.TRUE.equals(isIdentifierBlank)) {
			LOGGER.log(Level.FINER,"Obtention d''employé par identifiant. {0}",identifier);
			// The audit's who and session are forwarded with the one-element set; the client
			// answers with a list even though a single identifier is asked for.
			List<EmployeeDto> employees = employeeClient.getByIdentifiers(Set.of(identifier),audit.who,audit.session);
			LOGGER.log(Level.FINER,"Employé par identifiant obtenu. #{0}",collectionHelper.getSize(employees));
			// When the client returns several employees, only the one at index 0 is kept and no
			// message is added about the others.
			employee = collectionHelper.getElementAt(EmployeeDto.class,employees, 0);
			messages.addIfNull(employee,"L'employé n'existe pas");
		}
		LOGGER.log(Level.FINER,"Employé validé. {0}",identifier);
		return employee;
	}
	
	EmployeeDto validateEmployeeByEmailAddress(String emailAddress,Audit audit,StringList messages) {
		EmployeeDto employee = null;
		// Unlike the identifier path, the gate here is the email format check, so a malformed
		// address skips the lookup and the result stays null.
		Boolean isNotWellFormatted = messages.addIfEmailAddressNotWellFormatted(emailAddress,"L'adresse email de l'employé n'est pas bien formattée");
		if(!Boolean.TRUE.equals(isNotWellFormatted)) {
			LOGGER.log(Level.FINER,"Obtention d''employé par adresse email. {0}",emailAddress);
			List<EmployeeDto> employees = employeeClient.getByEmailAddresses(Set.of(emailAddress),audit.who,audit.session);
			LOGGER.log(Level.FINER,"Employé par adresse email obtenu. #{0}",collectionHelper.getSize(employees));
			employee = collectionHelper.getElementAt(EmployeeDto.class,employees, 0);
			messages.addIfNull(employee,"L'employé n'existe pas");			
		}
		LOGGER.log(Level.FINER,"Employé validé par adresse email. {0}",emailAddress);
		return employee;
	}
	
	/**
	 * The label "matricule" ends up in the blank-value message, giving "matricule fonctionnaire
	 * obligatoire" when the registration number is blank.
	 */
	FunctionaryDto validateFunctionaryByRegistrationNumber(String registrationNumber,Audit audit,StringList messages){
		return validateFunctionaryByIdentification(FunctionaryDto.class
				, "matricule", registrationNumber, set -> functionaryClient.getByRegistrationNumbers(set, audit.who, audit.session), messages);
	}
	
	FunctionaryDto validateFunctionaryByEmailAddress(String emailAddress,Audit audit,StringList messages){
		return validateFunctionaryByIdentification(FunctionaryDto.class
				, "adresse email", emailAddress, set -> functionaryClient.getByEmailAddresses(set, audit.who, audit.session), messages);
	}
	
	/**
	 * Same flow as the registration-number method above, but it queries the gestbull directory and
	 * returns that directory's DTO type.
	 */
	ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto validateGestbullFunctionaryByRegistrationNumber(String registrationNumber,Audit audit,StringList messages){
		return validateFunctionaryByIdentification(ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto.class
				, "matricule", registrationNumber, set -> gestbullFunctionaryClient.getByRegistrationNumbers(set, audit.who, audit.session), messages);
	}
	
	ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto validateGestbullFunctionaryByEmailAddress(String emailAddress,Audit audit,StringList messages){
		return validateFunctionaryByIdentification(ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto.class
				, "adresse email", emailAddress, set -> gestbullFunctionaryClient.getByEmailAddresses(set, audit.who, audit.session), messages);
	}
	
	/**
	 * Generic core of the four functionary checks: the name only feeds the messages and logs,
	 * getBy performs the lookup on a one-element set, and clazz lets collectionHelper return the
	 * first element typed as T.
	 */
	private <T> T validateFunctionaryByIdentification(Class<T> clazz,String name,String value,Function<Set<String>, List<T>> getBy,StringList messages) {
		T functionary = null;
		Boolean isBlank = messages.addIfBlank(value,String.format("%s fonctionnaire obligatoire",name));
		if(!Boolean.TRUE.equals(isBlank)) {
			LOGGER.log(Level.FINER,"Obtention de fonctionnaire par {0}. {1}",new Object[] {name,value});
			List<T> functionaries = getBy.apply(Set.of(value));
			// Unlike the employee methods, this reads size() directly, so the lookup function must
			// return a non-null list.
			LOGGER.log(Level.FINER,"Fonctionnaire obtenu par identifiant. #{0}",functionaries.size());
			functionary = collectionHelper.getElementAt(clazz, functionaries, 0);
			messages.addIfNull(functionary,"Fonctionnaire inexistant");
		}
		LOGGER.log(Level.FINER,"Fonctionnaire validé. {0}",value);		
		return functionary;
	}
	
	/* Returns {functionary, gestbull functionary}; gestbull is only looked up when the functionary is not found */
	Object[] validateImportableFunctionaryByRegistrationNumber(String registrationNumber,Audit audit,StringList messages) {
		// Two-step lookup: the functionary directory is queried first, and the gestbull directory
		// is queried only when that list is empty. The "not found" message is added only when both
		// come back empty. Slot 0 of the returned array holds the functionary and slot 1 the
		// gestbull functionary, so at most one is non-null; both are null on a blank input or when
		// nothing matches.
		boolean bad = messages.addIfBlank(registrationNumber, "Matricule obligatoire");
		FunctionaryDto functionary = null;
		ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = null;
		if(!bad) {
			List<FunctionaryDto> functionaries = functionaryClient.getByRegistrationNumbers(Set.of(registrationNumber), audit.who, audit.session);
			if(collectionHelper.isEmpty(functionaries)) {
				gestbullFunctionary = gestbullFunctionaryClient.getByRegistrationNumber(registrationNumber, audit.who, audit.session);	
				// Here bad is reassigned only so that the log line reports the outcome; the return
				// value does not depend on it.
				bad = messages.addIfNull(gestbullFunctionary, "Le matricule ne référence aucun fonctionnaire");
			}else {
				// With several matches, only the first functionary is kept.
				functionary = functionaries.get(0);
			}
		}
		LOGGER.log(Level.FINER,"Fonctionnaire importable validé. {0}, pas valide = {1}",new Object[] {registrationNumber,bad});
		return new Object[] {functionary,gestbullFunctionary};
	}

	/**
	 * Mirror of the registration-number method, keyed on the email address, with the same array
	 * layout and the same directory precedence.
	 */
	Object[] validateImportableFunctionaryByEmailAddress(String emailAddress,Audit audit,StringList messages) {
		boolean bad = messages.addIfBlank(emailAddress, "Adresse email obligatoire");
		FunctionaryDto functionary = null;
		ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = null;
		if(!bad) {
			List<FunctionaryDto> functionaries = functionaryClient.getByEmailAddresses(Set.of(emailAddress), audit.who, audit.session);
			if(collectionHelper.isEmpty(functionaries)) {
				gestbullFunctionary = gestbullFunctionaryClient.getByEmailAddress(emailAddress, audit.who, audit.session);	
				bad = messages.addIfNull(gestbullFunctionary, "L'adresse email ne référence aucun fonctionnaire");
			}else {
				functionary = functionaries.get(0);
			}
		}
		LOGGER.log(Level.FINER,"Fonctionnaire importable validé. {0}, pas valide = {1}",new Object[] {emailAddress,bad});
		return new Object[] {functionary,gestbullFunctionary};
	}
	
	/**
	 * Returns a three-state result: null when the period or employee is missing (no lookup and no
	 * message), otherwise the flag from addIfTrue, which is true when a payslip already exists for
	 * that period and employee identifier and the message was added.
	 */
	Boolean validateInstanceInexistenceByPeriodByEmployee(Period period,EmployeeDto employee,StringList messages) {
		Boolean isExist = null;
		if(period != null && employee != null) {
			isExist = persistence.isExist(period.identifier,employee.getIdentifier());
			isExist = messages.addIfTrue(isExist,"Le bulletin de salaire existe déja");
		}
		LOGGER.log(Level.FINER,"Existence bulletin de salaire validée. identifiant période = {0}, identifiant employé = {1}, existe = {2}"
				,new Object[] {period == null ? null : period.identifier, employee == null ? null : employee.getIdentifier(), isExist});
		return isExist;
	}	

}

/*
 * Imports payslips and emails them to employees or functionaries for a given period. Each public
 * entry point builds an Audit, validates the request into a single message list, then resolves a
 * Period plus an EmployeeDto or FunctionaryDto. Import takes the payslip bytes from the GestBull
 * payslip client and reuses a stored file with the same bytes, or creates one. It then persists a
 * Payslip that links the period, the employee identifier and the file identifier. Sending loads
 * the stored payslip, importing it first if absent, then mails the file bytes and writes a remote
 * log entry with the audit's who and session.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.core.ArrayHelper;
import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.IdentifiableResponseDto;
import ci.gouv.dgbf.system.employee.server.api.EmployeeClient;
import ci.gouv.dgbf.system.employee.server.api.EmployeeDto;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.file.server.api.FileDto;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryClient;
import ci.gouv.dgbf.system.functionary.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.gestbull.server.api.PayslipClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.mailer.server.api.MailClient;
import ci.gouv.dgbf.system.payslip.server.api.PayslipService;
import ci.gouv.dgbf.system.payslip.server.impl.Configuration;
import ci.gouv.dgbf.system.payslip.server.impl.PayslipException;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Payslip;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PayslipPersistence;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.Period;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodGroup;
import ci.gouv.dgbf.system.payslip.server.impl.persistence.PeriodPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import static java.lang.Boolean.TRUE;
import static java.lang.String.format;

/**
 * Cette classe définit la logique métier des fonctionnalités relatives
 * bulletin de salaire.
 */
@ApplicationScoped
public class PayslipBusiness extends AbstractBusiness implements Serializable {

    private static final Logger LOGGER = Logger.getLogger(PayslipBusiness.class.getName());

    @Inject private PayslipValidator validator;
    @Inject private PeriodValidator periodValidator;
    @Inject private PeriodGroupValidator periodGroupValidator;
    @Inject private PayslipPersistence persistence;
    @Inject private PeriodPersistence periodPersistence;
    /**
     * GestBull client, the only source of payslip bytes; it is asked by year, month and
     * registration number.
     */
    @Inject private PayslipClient payslipClient;
    /**
     * File service client, used to look a file up by its content, to create one, and to read a
     * file and its bytes back by identifier.
     */
    @Inject private FileClient fileClient;
    @Inject private MailClient mailClient;
    @Inject private EmployeeClient employeeClient;
    @Inject private ArrayHelper arrayHelper;
    @Inject private StringHelper stringHelper;
    @Inject private CollectionHelper collectionHelper;
    /**
     * Transient, so it is left out when this Serializable bean is serialized. It supplies the
     * functionality identifiers, the response messages, and the file name format and extension.
     */
    @Inject private transient Configuration configuration;
    @Inject private FunctionaryClient functionaryClient;
    @Inject private LogClient logClient;

    /**
     * Validates an import request and returns {period, employee}, which importOne casts by
     * position. Every check writes to the same messages list, and throwInputValidationException is
     * reached only after all of them, so several problems can be reported together. When
     * validateRequest returns TRUE, the field checks are skipped.
     */
    Object[] validateImportOneInput(PayslipService.ImportOneRequestDto request, Audit audit) {
        Period period = null;
        EmployeeDto employee = null;
        StringList messages = new StringList();
        Boolean isRequestNull = validateRequest(request, messages);
        if (!TRUE.equals(isRequestNull)) {
            period = periodValidator.validateInstanceByIdentifier(request.getPeriodIdentifier(), messages);
            employee = validator.validateEmployeeByIdentifier(request.getEmployeeIdentifier(), audit, messages);
            // Only import runs this check that no payslip already exists for the pair. It receives
            // whatever the two previous validators returned, including null when they failed.
            validator.validateInstanceInexistenceByPeriodByEmployee(period, employee, messages);
            validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
        return new Object[] {period, employee};
    }

    /**
     * Cette méthode permet d'importer un bulletin de salaire.
     */
    public IdentifiableResponseDto importOne(PayslipService.ImportOneRequestDto request) {
        // The Audit is built before validation because validateEmployeeByIdentifier needs it, so a
        // null request must be guarded here. A blank session is replaced by a new one, and the
        // functionality comes from the importation configuration.
        Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.payslip().importation().identifier()).whatIsCreate()
            .setWho(request == null ? null : request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request == null ? null : request.getAuditSession());
        Object[] array = validateImportOneInput(request, audit);
        Period period = (Period) array[0];
        EmployeeDto employee = (EmployeeDto) array[1];
        // Period and employee have passed validation at this point, so the transactional import
        // can dereference them directly.
        Payslip payslip = importOneInTransaction(period, employee, audit);
        IdentifiableResponseDto response = new IdentifiableResponseDto();
        // The response carries the configured importation message and the identifier of the newly
        // persisted payslip.
        response.setMessage(configuration.payslip().importation().message()).setIdentifier(payslip.identifier);
        String message = String.format("Bulletin de salaire importé. %s", response.getIdentifier());
        LOGGER.log(Level.FINE, message);
        // The same text goes to the local logger and to the remote log service, tagged with the
        // audit's who and session.
        logClient.create(message, audit.who, audit.session);
        return response;
    }

    /**
     * Cette méthode permet d'importer un bulletin de salaire dans un transaction.
     */
    @Transactional
    Payslip importOneInTransaction(Period period, EmployeeDto employee, Audit audit) {
        // Cherche le fichier du bulletin de salaire.
        String fileIdentifier = computeImportableFileIdentifier(period, employee, audit);
        // The file identifier was resolved first, so a missing GestBull file throws before any
        // entity is built or persisted.
        Payslip payslip = new Payslip();
        payslip.generateIdentifier();
        // The code is the period code followed by the registration number, for example period code
        // "P1" and matricule "M9" give "P1M9".
        payslip.setCode(period.code+employee.getRegistrationNumber());
        payslip.setPeriod(period);
        // Only the employee's identifier is stored, not the DTO. Sending later looks the payslip
        // up by this identifier together with the period identifier.
        payslip.setEmployeeIdentifier(employee.getIdentifier());
        payslip.setFileIdentifier(fileIdentifier);
        payslip.setAudit(audit);
        // The Audit built by the entry point is stored on the entity, so the payslip record
        // carries the same audit identifier, who and session as the request.
        persistence.create(payslip);
        LOGGER.log(Level.FINE, "Bulletin de salaire importé. {0}", payslip.identifier);
        return payslip;
    }

    /**
     * Cette méthode permet de calculer l'identifiant du fichier resultant de l'importation.
     */
    String computeImportableFileIdentifier(Period period, EmployeeDto employee, Audit audit) {
        // The year comes from the period itself and the month from its group, so the period must
        // have a group loaded. This call throws a PayslipException when GestBull returns no bytes.
        byte[] bytes = getImportableBytes(period.year, period.group.month, employee.getRegistrationNumber(), audit);
        // The log records only the byte count, not the content.
        LOGGER.log(Level.FINE, "Obtention identifiant fichier par octets. #{0}", bytes.length);
        // Cherche dans le système de fichiers si le fichier existe.
        String fileIdentifier = fileClient.getIdentifierByBytes(bytes, audit.who, audit.session);
        LOGGER.log(Level.FINE, "Identifiant fichier par octets obtenu. {0}", fileIdentifier);
        // A blank identifier means no stored file has these bytes, and only then is a new file
        // created under a computed name.
        if (TRUE.equals(stringHelper.isBlank(fileIdentifier)))
            fileIdentifier = createFile(period, employee, bytes, audit);
        // Either the identifier of the existing file or that of the newly created one.
        return fileIdentifier;
    }

    /**
     * Cette méhode permet d'obtenir les octets du fichier du bulletin de salaire à partir des données de la requête.
     */
    byte[] getImportableBytes(Integer year, Integer month, String registrationNumber, Audit audit) {
        // The three values are passed as an array so that the placeholders {0}, {1} and {2} are
        // filled in order.
        LOGGER.log(Level.FINER, "Obtention des octets du fichier. année = {0}, mois = {1}, matricule = {2}"
                , new Object[] {year, month, registrationNumber});
        // Chercher les octets du bulletin de salaire dans l'API GestBull.
        byte[] bytes = payslipClient.getBytes(year, month, registrationNumber, audit.who, audit.session);
        // Les octet à null ou vide signifie qu'aucun fichier existe.
        if (TRUE.equals(arrayHelper.isEmpty(bytes)))
            throw new PayslipException(format("Aucun fichier trouvé pour l'année %s , le mois %s et le matricule %s", year, month, registrationNumber));
        // The emptiness check above has passed, so bytes is neither null nor zero-length here.
        LOGGER.log(Level.FINER, "Octets obtenus. #{0}", bytes.length);
        return bytes;
    }

    /**
     * Cette méthode permet de créer un fichier dans le système de fichiers à partir
     * des données spécifiées.
     */
    String createFile(Period period, EmployeeDto employee, byte[] bytes, Audit audit) {
        // The name is built from the same year, month and registration number that were used to
        // fetch the bytes, plus the configured extension.
        String name = computeFileName(period.year, period.group.month, employee.getRegistrationNumber(), configuration.payslip().file().extension());
        LOGGER.log(Level.FINER, "Création de fichier. {0}, #{1}", new Object[] {name, bytes.length});
        // The file service assigns the identifier, and it is returned as the payslip's file
        // identifier.
        CreateResponseDto response = fileClient.create(name, bytes, audit.who, audit.session);
        LOGGER.log(Level.FINER, "Fichier créé. {0}", response.getIdentifier());
        return response.getIdentifier();
    }

    /**
     * Cette méthode permet de calculer le nom d'un fichier à partir des données spécifiées.
     */
    String computeFileName(Integer year, Integer month, String registrationNumber, String extension) {
        // The configured format receives its arguments in the order registration number, year,
        // month. With a format of "%s_%s_%s", matricule "M9", year 2023, month 4 and extension
        // "pdf", the result is "M9_2023_4.pdf".
        return format(configuration.payslip().file().nameFormat(), registrationNumber, year, month) + "." + extension;
    }

    /**
     * Same validation as for import, minus the inexistence check, because sending works on a
     * payslip that may already exist. It returns {period, employee} in that order.
     */
    Object[] validateSendByPeriodByEmployeeInput(PayslipService.SendByPeriodByEmployeeRequestDto request, Audit audit) {
        Period period = null;
        EmployeeDto employee = null;
        StringList messages = new StringList();
        Boolean isRequestNull = validateRequest(request, messages);
        if (!TRUE.equals(isRequestNull)) {
            period = periodValidator.validateInstanceByIdentifier(request.getPeriodIdentifier(), messages);
            employee = validator.validateEmployeeByIdentifier(request.getEmployeeIdentifier(), audit, messages);
            validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
        return new Object[] {period, employee};
    }

    /**
     * Cette méthode permet d'envoyé un bulletin de salaire par mail à un employé pour une période spécifiée.
     */
    public IdentifiableResponseDto sendByPeriodByEmployee(PayslipService.SendByPeriodByEmployeeRequestDto request) {
        // The Audit uses the sendByPeriodByEmployee functionality, and a null request is handled
        // here because validation runs afterwards.
        Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.payslip().sendByPeriodByEmployee().identifier()).whatIsCreate()
                .setWho(request == null ? null : request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request == null ? null : request.getAuditSession());
        Object[] array = validateSendByPeriodByEmployeeInput(request, audit);
        Period period = (Period) array[0];
        EmployeeDto employee = (EmployeeDto) array[1];
        Payslip payslip = sendByPeriodByEmployee(period, employee, audit);
        IdentifiableResponseDto response = new IdentifiableResponseDto();
        response.setMessage(configuration.payslip().sendByPeriodByEmployee().message());
        // The identifier is read through the getter here, while the other entry points read the
        // field directly.
        response.setIdentifier(payslip.getIdentifier());
        return response;
    }

    /**
     * Cette méthode permet d'envoyé un bulletin de salaire par mail.
     */
    Payslip sendByPeriodByEmployee(Period period, EmployeeDto employee, Audit audit) {
        // Chercher le bulletin de salaire correspondant a la période et l'employé.
        Payslip payslip = persistence.getByPeriodIdentifierByEmployeeIdentifier(period.identifier, employee.getIdentifier());

        // S'il n'existe pas faisons une importation.
        if (payslip == null)
            payslip = importOneInTransaction(period, employee, audit);

        // Obtenir le fichier par son identifiant.
        FileDto file = fileClient.getByIdentifier(payslip.fileIdentifier, audit.who, audit.session);

        // Obtenir les octets du fichier par son identifiant.
        byte[] bytes = fileClient.getBytes(file.getIdentifier(), audit.who, audit.session);
        // The payslip record may exist while its file has no content. In that case sending stops
        // with an exception that names both the file and the payslip.
        if (TRUE.equals(arrayHelper.isEmpty(bytes)))
            throw new PayslipException(format("Aucun octets du fichier %s trouvé pour le bulletin de salaire %s.", payslip.fileIdentifier, payslip.identifier));

        // Calculer le nom du fichier.
        String fileName = computeFileName(period.year, period.group.month, employee.getRegistrationNumber(), configuration.payslip().file().extension());

        // Envoi du bulletin de salaire par mail.
        LOGGER.log(Level.FINER, "Envoi du bulletin de salaire par mail. {0}", employee.getEmailAddress());
        // The first text argument holds the period year and month and the second is fixed. The
        // recipient is the employee's email address. The attachment name is recomputed from the
        // current configuration rather than read from the stored FileDto.
        mailClient.send(format("Bulletin de salaire de l'année %s du mois %s", period.year, period.group.month)
                , "Votre bulletin", employee.getEmailAddress(), fileName ,bytes, audit.who, audit.session);

        // The mail has been handed to the mail client at this point, and the payslip identifier is
        // logged locally and remotely.
        String message = format("Bulletin de salaire envoyé par mail. %s", payslip.identifier);
        LOGGER.log(Level.FINE, message);
        logClient.create(message, audit.who, audit.session);

        // The returned payslip is either the one already stored or the one just imported, so
        // callers always get a persisted identifier.
        return payslip;
    }

    /**
     * Resolves the period from year and month instead of from an identifier. It validates the
     * year, takes the first period group returned for the month, and asks persistence for the
     * period with that group and year. It returns {period, functionary, gestbullFunctionary}.
     */
    Object[] validateSendByYearByMonthByFunctionaryRegistrationNumberInput(PayslipService.SendByYearByMonthByFunctionaryRegistrationNumberRequestDto request, Audit audit) {
        Period period = null;
        FunctionaryDto functionary = null;
        ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = null;
        StringList messages = new StringList();
        Boolean isRequestNull = validateRequest(request, messages);
        if (!TRUE.equals(isRequestNull)) {
            // Valider l'année de la période.
            periodValidator.validateYear(request.getYear(), messages);
            // Valider les groupes de période du mois spécifié.
            List<PeriodGroup> periodGroups = periodGroupValidator.validateInstancesByMonth(request.getMonth(), messages);
            // Prendre le premier groupe de période.
            PeriodGroup periodGroup = collectionHelper.getElementAt(PeriodGroup.class, periodGroups, 0);
            // Obtenir la période à partir de l'année et du groupe de période.
            period = periodPersistence.getByGroupByYear(periodGroup, request.getYear());
            // Valider le fonctionnaire importable par son matricule.
            Object[] array = validator.validateImportableFunctionaryByRegistrationNumber(request.getRegistrationNumber(), audit, messages);
            // Index 0 is the functionary known to the functionary service. The caller treats null
            // here as "not yet created".
            functionary = (FunctionaryDto) array[0];
            // Index 1 is the GestBull record of the functionary, kept so a missing functionary can
            // be created from it.
            gestbullFunctionary = (ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto) array[1];
            validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
        // A three-element array, cast by position in the entry point.
        return new Object[] {period, functionary, gestbullFunctionary};
    }

    /**
     * Sends a payslip chosen by year, month and functionary registration number. Its audit
     * functionality and response message come from the sendByPeriodByEmployee configuration.
     */
    public IdentifiableResponseDto sendByYearByMonthByFunctionaryRegistrationNumber(PayslipService.SendByYearByMonthByFunctionaryRegistrationNumberRequestDto request) {
        Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.payslip().sendByPeriodByEmployee().identifier()).whatIsCreate()
                .setWho(request == null ? null : request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request == null ? null : request.getAuditSession());
        Object[] array = validateSendByYearByMonthByFunctionaryRegistrationNumberInput(request, audit);
        Period period = (Period) array[0];
        FunctionaryDto functionary = (FunctionaryDto) array[1];
        ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = (ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto) array[2];
        // When the functionary service has no record, one is created from the GestBull data. The
        // rest of the method needs a non-null functionary.
        if(functionary == null){
            // Créons un fonctionnaire dans le fonctionnaire-service.
            functionary = createFunctionary(gestbullFunctionary, audit);
        }

        // Informations de l'employé
        EmployeeDto employee = new EmployeeDto();
        // The employee identifier stored on the functionary becomes the EmployeeDto identifier.
        // Sending uses it to look up the payslip and, on import, stores it on the payslip.
        employee.setIdentifier(functionary.getEmployeeIdentifier());
        employee.setFirstName(functionary.getFirstName());
        employee.setLastNames(functionary.getLastNames());
        employee.setEmailAddress(functionary.getEmailAddress());
        // Only these five fields are copied. The sending path reads the identifier, the
        // registration number and the email address.
        employee.setRegistrationNumber(functionary.getRegistrationNumber());

        Payslip payslip = sendByPeriodByEmployee(period, employee, audit);
        IdentifiableResponseDto response = new IdentifiableResponseDto();
        response.setMessage(configuration.payslip().sendByPeriodByEmployee().message()).setIdentifier(payslip.identifier);
        return response;
    }

    /**
     * Same period resolution as the registration number variant. The employee is found directly by
     * email address, so no functionary creation is involved, and it returns {period, employee}.
     */
    Object[] validateSendByYearByMonthByEmailAddressInput(PayslipService.SendByYearByMonthByEmailAddressRequestDto request, Audit audit) {
        Period period = null;
        EmployeeDto employee = null;
        StringList messages = new StringList();
        Boolean isRequestNull = validateRequest(request, messages);
        if (!TRUE.equals(isRequestNull)) {
            // Valider l'année de la période.
            periodValidator.validateYear(request.getYear(), messages);
            // Valider les groupes de période du mois spécifié.
            List<PeriodGroup> periodGroups = periodGroupValidator.validateInstancesByMonth(request.getMonth(), messages);
            // Prendre le premier groupe de période.
            PeriodGroup periodGroup = collectionHelper.getElementAt(PeriodGroup.class, periodGroups, 0);
            // Obtenir la période à partir de l'année et du groupe de période.
            period = periodPersistence.getByGroupByYear(periodGroup, request.getYear());

            // Uses the audit built by the caller, like the other employee validations.
            employee = validator.validateEmployeeByEmailAddress(request.getEmailAddress(), audit, messages);
            validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
        return new Object[] {period, employee};
    }

    /**
     * Sends a payslip chosen by year, month and employee email address, reusing the
     * sendByPeriodByEmployee configuration for its audit functionality and message.
     */
    public IdentifiableResponseDto sendByYearByMonthByEmailAddress(PayslipService.SendByYearByMonthByEmailAddressRequestDto request) {
        Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.payslip().sendByPeriodByEmployee().identifier()).whatIsCreate()
                .setWho(request == null ? null : request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request == null ? null : request.getAuditSession());
        Object[] array = validateSendByYearByMonthByEmailAddressInput(request, audit);
        Period period = (Period) array[0];
        EmployeeDto employee = (EmployeeDto) array[1];

        Payslip payslip = sendByPeriodByEmployee(period, employee, audit);
        IdentifiableResponseDto response = new IdentifiableResponseDto();
        response.setMessage(configuration.payslip().sendByPeriodByEmployee().message()).setIdentifier(payslip.identifier);
        return response;
    }

    /**
     * Mirrors the registration number variant but finds the importable functionary by email
     * address. It returns {period, functionary, gestbullFunctionary}.
     */
    Object[] validateSendByYearByMonthByFunctionaryEmailAddressInput(PayslipService.SendByYearByMonthByFunctionaryEmailAddressRequestDto request, Audit audit) {
        Period period = null;
        FunctionaryDto functionary = null;
        ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = null;
        StringList messages = new StringList();
        Boolean isRequestNull = validateRequest(request, messages);
        if (!TRUE.equals(isRequestNull)) {
            // Valider l'année de la période.
            periodValidator.validateYear(request.getYear(), messages);
            // Valider les groupes de période du mois spécifié.
            List<PeriodGroup> periodGroups = periodGroupValidator.validateInstancesByMonth(request.getMonth(), messages);
            // Prendre le premier groupe de période.
            PeriodGroup periodGroup = collectionHelper.getElementAt(PeriodGroup.class, periodGroups, 0);
            // Obtenir la période à partir de l'année et du groupe de période.
            period = periodPersistence.getByGroupByYear(periodGroup, request.getYear());

            // Index 0 is the functionary service record, which may be null, and index 1 is the
            // matching GestBull record.
            Object[] array = validator.validateImportableFunctionaryByEmailAddress(request.getEmailAddress(), audit, messages);
            functionary = (FunctionaryDto) array[0];
            gestbullFunctionary = (ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto) array[1];
            validateAuditWho(request.getAuditWho(), messages);
        }
        throwInputValidationException(messages);
        LOGGER.log(Level.FINE, "Entreés validées. {0}", request);
        return new Object[] {period, functionary, gestbullFunctionary};
    }

    /**
     * This variant takes its audit functionality and its response message from the
     * sendByPeriodByFunctionary configuration.
     */
    public IdentifiableResponseDto sendByYearByMonthByFunctionaryEmailAddress(PayslipService.SendByYearByMonthByFunctionaryEmailAddressRequestDto request) {
        Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.payslip().sendByPeriodByFunctionary().identifier()).whatIsCreate()
                .setWho(request == null ? null : request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request == null ? null : request.getAuditSession());
        Object[] array = validateSendByYearByMonthByFunctionaryEmailAddressInput(request, audit);
        Period period = (Period) array[0];
        FunctionaryDto functionary = (FunctionaryDto) array[1];
        ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary = (ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto) array[2];
        // A functionary missing from the functionary service is created from the GestBull data
        // before the employee view is built.
        if(functionary == null){
            // Créons un fonctionnaire dans le fonctionnaire-service.
            functionary = createFunctionary(gestbullFunctionary, audit);
        }

        // Informations de l'employé
        EmployeeDto employee = new EmployeeDto();
        // The functionary's employee identifier links the payslip to an employee record.
        employee.setIdentifier(functionary.getEmployeeIdentifier());
        employee.setEmailAddress(functionary.getEmailAddress());
        employee.setFirstName(functionary.getFirstName());
        employee.setLastNames(functionary.getLastNames());
        employee.setRegistrationNumber(functionary.getRegistrationNumber());

        Payslip payslip = sendByPeriodByEmployee(period, employee, audit);
        IdentifiableResponseDto response = new IdentifiableResponseDto();
        // The response message also comes from the sendByPeriodByFunctionary configuration.
        response.setMessage(configuration.payslip().sendByPeriodByFunctionary().message()).setIdentifier(payslip.identifier);
        return response;
    }

    /**
     * Creates a functionary in the functionary service from a GestBull record. The GestBull
     * identifier becomes the registration number and its names go into firstName. The record is
     * then read back by its new identifier, so the caller works with the record as stored rather
     * than the partial DTO that was sent.
     */
    FunctionaryDto createFunctionary(ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto gestbullFunctionary, Audit audit){
        LOGGER.log(Level.INFO, "Création fonctionnaire. matricule = {0}, adresse email = {1}"
                , new Object[] {gestbullFunctionary.getIdentifier(), gestbullFunctionary.getEmailAddress()});
        FunctionaryDto functionary = new FunctionaryDto();
        functionary.setBirthDate(gestbullFunctionary.getBirthDate());
        functionary.setEmailAddress(gestbullFunctionary.getEmailAddress());
        functionary.setFirstName(gestbullFunctionary.getNames());
        functionary.setRegistrationNumber(gestbullFunctionary.getIdentifier());
        CreateResponseDto response = functionaryClient.create(functionary, audit.who, audit.session);
        // The lookup takes a set, so the single new identifier is wrapped with Set.of.
        List<FunctionaryDto> functionaries = functionaryClient.getByIdentifiers(Set.of(response.getIdentifier()), audit.who, audit.session);
        // The first element of the read-back list replaces the local DTO.
        functionary = collectionHelper.getElementAt(FunctionaryDto.class, functionaries, 0);
        LOGGER.log(Level.INFO, "Fonctionnaire créé. {0}", functionary.getIdentifier());
        return functionary;
    }

}

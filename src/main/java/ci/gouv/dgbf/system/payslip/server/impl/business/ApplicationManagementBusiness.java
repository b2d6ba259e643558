/*
 * Supplies the database initialisation step for the payslip service. It first registers the
 * payslip manager as an owner in the file service, then initialises period groups and then
 * periods. Last, it records a completion message both in the local logger and through the logging
 * service. The audit's user and session are passed to every call.
 */
package ci.gouv.dgbf.system.payslip.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractApplicationManagementBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.system.file.server.api.OwnerClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ApplicationManagementBusiness extends AbstractApplicationManagementBusiness implements Serializable {

    /**********************************************************************************************************************
     * Injections                                                                                                         *
     **********************************************************************************************************************/

    @Inject private PeriodGroupBusiness periodGroupBusiness;
    @Inject private PeriodBusiness periodBusiness;
    @Inject private OwnerClient fileOwnerClient;
    @Inject private LogClient logClient;

    /**********************************************************************************************************************
     * Operations                                                                                                         *
     **********************************************************************************************************************/

    @Override
    protected void initialiseDatabase(Audit audit, ApplicationManagementService.InitialiseDatabaseResponseDto response) {
        // This call runs first, so if it throws, the exception propagates and neither of the
        // initialisations below runs.
        fileOwnerClient.initialise("Gestionnaire des bulletins de salaire",audit.who,audit.session);

        // Period groups are initialised before periods, and both receive the same audit.
        periodGroupBusiness.initialise(audit);
        periodBusiness.initialise(audit);

        var message = "Initialisation effectuée";
        LOGGER.log(Level.FINE,message);
        // The message reaches the remote log only after both initialisations have returned without
        // throwing.
        logClient.create(message,audit.who,audit.session);
    }

    /**
     * Class-wide java.util.logging logger named after this class; it is used for the FINE
     * completion message.
     */
    private static final Logger LOGGER = Logger.getLogger(ApplicationManagementBusiness.class.getName());

}

/*
 * Binds properties under the dgbf.system.payslip prefix to a tree of nested interfaces, where each
 * getter adds one key segment in kebab case, so payslip().file().nameFormat() reads
 * dgbf.system.payslip.payslip.file.name-format. Each event has an identifier and message pair, and
 * there are settings for payslip file naming and for the first period year. Any key left unset
 * falls back to its annotated default.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import io.quarkus.runtime.annotations.StaticInitSafe;
import io.smallrye.config.ConfigMapping;
import io.smallrye.config.WithDefault;

/**
 * Allows this mapping to be injected during static initialisation, when only the configuration
 * sources available at that phase are read.
 */
@StaticInitSafe
@ConfigMapping(prefix = "dgbf.system.payslip")
public interface Configuration {

    Period period();
    Payslip payslip();

    public static interface Period {

        Creation creation();
        Initialisation initialisation();

        public static interface Creation {

            @WithDefault("CREATION_PERIODE")
            String identifier();

            @WithDefault("La période a été créée")
            String message();

        }

        public static interface Initialisation {

            @WithDefault("2017")
            Integer startYear();

        }

    }

    public static interface Payslip {

        File file();
        Importation importation();
        SendByPeriodByEmployee sendByPeriodByEmployee();
        SendByPeriodByFunctionary sendByPeriodByFunctionary();

        public static interface File {

            /**
             * The default has three %s placeholders, so String.format needs three arguments; with
             * a, b and c it yields a_b_c.
             */
            @WithDefault("%s_%s_%s")
            String nameFormat();

            @WithDefault("application/pdf")
            String contentType();

            @WithDefault("pdf")
            String extension();
        }

        public static interface Importation {

            @WithDefault("IMPORTATION_BULLETIN_SALAIRE")
            String identifier();

            @WithDefault("Le bulletin de salaire a été importé")
            String message();

        }

        public static interface SendByPeriodByEmployee {

            @WithDefault("ENVOI_BULLETIN_SALAIRE_PAR_PERIODE_PAR_EMPLOYE")
            String identifier();

            @WithDefault("Le bulletin de salaire a été envoyé par mail")
            String message();
        }

        public static interface SendByPeriodByFunctionary {

            @WithDefault("ENVOI_BULLETIN_SALAIRE_PAR_PERIODE_PAR_FONCTIONNAIRE")
            String identifier();

            @WithDefault("Le bulletin de salaire a été envoyé par mail")
            String message();
        }

    }

}

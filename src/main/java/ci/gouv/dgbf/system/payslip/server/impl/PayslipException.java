/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package ci.gouv.dgbf.system.payslip.server.impl;

import java.io.Serializable;

public class PayslipException extends RuntimeException implements Serializable {

    public PayslipException(String message) {
        super(message);
    }
}

/*
 * Checked exception with a fixed message for an eID issuance that timed out.
 */
package errors;

public final class EidIssuanceTimeoutException extends Exception {

    public EidIssuanceTimeoutException() {
        super("eID issuance timed out.");
    }
}

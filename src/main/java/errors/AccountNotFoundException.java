/*
 * Checked exception with a fixed message for when no account exists locally.
 */
package errors;

public final class AccountNotFoundException extends Exception {

    public AccountNotFoundException() {
        super("Account not found locally");
    }
}

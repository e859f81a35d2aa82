package errors;

/**
 * Thrown when the master hash is not signed by the validator.
 */
public final class MasterHashNotSignedException extends IllegalArgumentException {

    /**
     * Unchecked, unlike MasterHashMismatchException, which is a checked exception.
     */
    public MasterHashNotSignedException() {
        super("Master hash not signed by validator.");
    }
}

/*
 * Checked exception for missing local terms approval entries, or, when built from a string, for an
 * unknown sign request payload type.
 */
package errors;

import androidx.annotation.NonNull;

public final class TermsApproveEntriesNotFoundException extends Exception {

    public TermsApproveEntriesNotFoundException() {
        super("No local terms approve entries were found");
    }

    public TermsApproveEntriesNotFoundException(@NonNull String signRequestPayloadKeyValue) {
        super("Unknown sign request payload type: ".concat(signRequestPayloadKeyValue));
    }
}

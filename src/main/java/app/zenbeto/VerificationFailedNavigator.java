/*
 * Actions for a failed verification: retry, plus two error displays keyed by error type.
 */
package app.zenbeto;

import com.belnera.certme.data.models.LandeRenErrorType;

public interface VerificationFailedNavigator {
    void retry();

    void showError(LandeRenErrorType errorType);

    void showErrorState(LandeRenErrorType errorType);
}

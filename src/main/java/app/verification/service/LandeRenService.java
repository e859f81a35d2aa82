/*
 * Declares the verification service's contract. Suspending calls take a Kotlin Continuation and
 * return Object, which may be the coroutine suspension marker. They check eID issuance, start
 * verification, load verified attributes and check video status. Plain calls report errors, reset,
 * and expose the current VerificationState.
 */
package app.verification.service;

import com.belnera.certme.data.models.CreateLandeRenConsents;
import com.belnera.certme.data.models.IdType;
import com.belnera.certme.data.models.LandeRenErrorType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LandeRenService {

    Object checkEidIssued(Continuation<? super Boolean> continuation);

    Object startLandeRen(IdType idType, String idNumber, CreateLandeRenConsents createLandeRenConsents, Continuation<? super Boolean> continuation);

    boolean isVerificationActive();

    void reportError(LandeRenErrorType landeRenErrorType, Throwable throwable, boolean isRecoverable);

    void reset();

    Object loadVerifiedAttributes(Continuation<? super Unit> continuation);

    Object isVideoVerified(Continuation<? super Boolean> continuation);

    VerificationState getState();
}

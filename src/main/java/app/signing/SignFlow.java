/*
 * Describes one signing operation driven through Kotlin suspend-style calls: start signing, handle
 * the response, or cancel. It also exposes a mutable in-progress flag and the request context the
 * flow works on.
 */
package app.signing;

import com.belnera.certme.data.models.SignRequestContext;
import com.belnera.certme.data.models.SignResponse;

import errors.SignRequestException;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SignFlow {

    Object cancel(Continuation<? super Unit> continuation) throws Exception;

    Object handleResponse(SignResponse signResponse, Continuation<? super Unit> continuation) throws Exception;

    /**
     * Paired with setSigning; the interface itself leaves it to each implementation to keep the
     * flag in step with sign, handleResponse and cancel.
     */
    boolean getIsSigning();

    Object sign(Continuation<? super Unit> continuation) throws SignRequestException;

    void setSigning(boolean signing);

    SignRequestContext signRequestContext();
}

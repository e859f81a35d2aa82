/*
 * Holds signEncryptedAttributesPayload's saved state between suspensions. invokeSuspend records
 * the result, sets label's sign bit to mark a resumption, and calls the static function again with
 * the repository, three null arguments and this object.
 */
package app.data.repository;

import com.belnera.certme.data.models.EncryptedAttributesRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of RequestsRepositoryImpl.signEncryptedAttributesPayload
@DebugMetadata(
        c = "com.belnera.certme.data.repositories.RequestsRepositoryImpl",
        f = "RequestsRepositoryImpl.kt",
        l = {189},
        m = "signEncryptedAttributesPayload"
)
public final class SignPayloadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public EncryptedAttributesRequest request;
    public final RequestsRepositoryImpl repository;

    public SignPayloadContinuation(RequestsRepositoryImpl repository, Continuation<? super SignPayloadContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Because the original arguments are passed as null here, anything the rest of the
        // function needs, such as request, must come from this object's fields.
        return RequestsRepositoryImpl.signEncryptedAttributesPayload(this.repository, null, null, null, this);
    }
}

/*
 * Holds the suspended state of a loadVerifiedAttributes call on LandeRenServiceImpl so that
 * Kotlin's coroutine machinery can resume it. Its fields keep local values alive between
 * suspension points, and label records which suspension point was reached. When resumed, it passes
 * itself back into the service's state-machine method rather than starting a new call.
 */
package app.verification.service;

import com.belnera.certme.data.remote.data.LandeRenAttributesInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import vg.a_2;

@DebugMetadata(c = "com.belnera.certme.data.services.videoverficationservice.LandeRenServiceImpl", f = "LandeRenServiceImpl.kt", l = {185, 190, 192, 195}, m = "loadVerifiedAttributes")
public final class LoadVerifiedAttributesContinuation extends ContinuationImpl {
    public LandeRenAttributesInfo attributesInfo;
    public a_2 attributesSource;
    public int label;
    public final LandeRenServiceImpl service;
    public Object pendingState;
    public Object pendingValue;
    public Object pendingResult;
    public LandeRenServiceImpl impl;

    public LoadVerifiedAttributesContinuation(LandeRenServiceImpl landeRenServiceImpl, Continuation<? super LoadVerifiedAttributesContinuation> continuation) {
        super((Continuation) continuation);
        this.service = landeRenServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value or failure of the suspension that just finished, which the resumed method
        // reads.
        this.pendingResult = obj;
        // Sets the sign bit to mark that the state machine is being resumed.
        this.label |= 0x80000000;
        return this.service.fetchAndValidateAttributes(null, null, this);
    }
}

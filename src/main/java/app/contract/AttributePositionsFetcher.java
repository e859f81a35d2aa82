/*
 * Reads a client's attribute mask from the client registry and returns whatever the service's
 * setBitIndices helper gives for that mask. The registry call blocks the current thread on the
 * first emitted Tuple2, and only its first element is used. invoke copies the lambda through
 * create and runs the body once without suspending.
 */
package app.contract;

import app.contract.ContractServiceImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import org.web3j.tuples.generated.Tuple2;

@DebugMetadata(c = "com.belnera.certme.data.services.contractservice.ContractServiceImpl$getAttributePositionsFor$2", f = "ContractServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class AttributePositionsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContractServiceImpl service;
    public final String address;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Fetch the attribute mask for the client
        BigInteger attributesMask = (BigInteger) ((Tuple2) ContractServiceImpl.getClientRegistry(this.service)
                .getAttributesMask(address).flowable().blockingFirst()).component1();
        // Throws before setBitIndices if the registry returned a null first element, so the helper
        // never sees null.
        Intrinsics.checkNotNullExpressionValue(attributesMask, "attributesMask");

        // Convert the mask into attribute positions
        return ContractServiceImpl.setBitIndices(this.service, attributesMask);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument only passes through create, which ignores it.
        return ((AttributePositionsFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AttributePositionsFetcher(ContractServiceImpl contractServiceImpl, String address, Continuation continuation) {
        super(2, continuation);
        this.service = contractServiceImpl;
        this.address = address;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only the service and address carry over to the copy.
        return new AttributePositionsFetcher(this.service, this.address, continuation);
    }
}

/*
 * Looks up one attribute by name through the service's AttributeRegistry and packs the reply into
 * an AttributeInfo. The name is encoded as UTF-8 into a fixed 32-byte buffer and sent with
 * getAttributesInfo. The call then blocks on the first emitted Tuple3, and its three parts are
 * unwrapped. invoke builds a fresh copy through create and runs its body once; nothing in the body
 * suspends, so the result is returned directly.
 */
package app.contract;

import com.belnera.certme.data.models.AttributeInfo;
import com.belnera.certme.data.models.javasoliditywrappers.AttributeRegistry;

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

import kotlin.text.Charsets;

import org.web3j.tuples.generated.Tuple3;

@DebugMetadata(c = "com.belnera.certme.data.services.contractservice.ContractServiceImpl$getAttributeInfo$2", f = "ContractServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class AttributeInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    // Owner of the registry, which is read through getValue on each run.
    public final ContractServiceImpl service;
    public final String attributeName;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Prepare attribute name byte array (fixed 32-byte buffer)
        byte[] nameBuffer = new byte[32];
        byte[] name = this.attributeName.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).getBytes(charset)");
        // Copies the encoded name to the start of the buffer, so shorter names are zero-padded on
        // the right: "age" fills bytes 0 to 2 and leaves 29 zero bytes. A name over 32 UTF-8 bytes
        // makes copyInto throw.
        kotlin.collections.ArraysKt.copyInto(name, nameBuffer, 0, 0, name.length);

        // Fetch attribute info from the blockchain
        Tuple3 blockchainAttributeInfoResponse = (Tuple3) ((AttributeRegistry) this.service.attributeRegistry.getValue())
                .getAttributesInfo(nameBuffer).flowable().blockingFirst();
        // The first part is the numeric value; intValue keeps only the low 32 bits if it is
        // larger.
        int intValue = ((BigInteger) blockchainAttributeInfoResponse.component1()).intValue();
        Object valid = blockchainAttributeInfoResponse.component2();
        Intrinsics.checkNotNullExpressionValue(valid, "blockchainAttributeInfoResponse.component2()");
        // The unboxing cast throws if the element is not a Boolean; the null check above runs
        // first.
        boolean isValid = (boolean) valid;
        Object active = blockchainAttributeInfoResponse.component3();
        Intrinsics.checkNotNullExpressionValue(active, "blockchainAttributeInfoResponse.component3()");
        boolean isActive = (boolean) active;
        return new AttributeInfo(intValue, isValid, isActive);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call works on a new instance from create, so the captured service and name are
        // reused but no run state is shared.
        return ((AttributeInfoFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AttributeInfoFetcher(ContractServiceImpl contractServiceImpl, String attributeName, Continuation continuation) {
        super(2, continuation);
        this.service = contractServiceImpl;
        this.attributeName = attributeName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AttributeInfoFetcher(this.service, this.attributeName, continuation);
    }
}

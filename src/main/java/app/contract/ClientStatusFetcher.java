/*
 * Fetches one client's status from the client registry and converts the returned BigInteger with
 * ClientStatus.Companion.fromBigInteger. The registry call blocks the current thread until its
 * first emission, so the body completes in one pass and returns the converted value directly.
 * invoke runs it on a fresh copy from create.
 */
package app.contract;

import com.belnera.certme.data.models.ClientStatus;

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

@DebugMetadata(c = "com.belnera.certme.data.services.contractservice.ContractServiceImpl$getClientStatus$2", f = "ContractServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class ClientStatusFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContractServiceImpl service;
    // Client address, forwarded to getClientStatus as given.
    public final String address;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Fetch client status and convert it to a ClientStatus
        BigInteger clientStatusResponse = (BigInteger) ContractServiceImpl.getClientRegistry(this.service)
                .getClientStatus(address).flowable().blockingFirst();
        // Throws before conversion if the registry emitted null, so fromBigInteger always gets a
        // non-null value.
        Intrinsics.checkNotNullExpressionValue(clientStatusResponse, "clientRegistry.getClient\u2026tus(clientAddress).send()");
        return ClientStatus.Companion.fromBigInteger(clientStatusResponse);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a new instance from create with the same service and address; the scope
        // argument is ignored.
        return ((ClientStatusFetcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public ClientStatusFetcher(ContractServiceImpl contractServiceImpl, String address, Continuation continuation) {
        super(2, continuation);
        this.service = contractServiceImpl;
        this.address = address;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClientStatusFetcher(this.service, this.address, continuation);
    }
}

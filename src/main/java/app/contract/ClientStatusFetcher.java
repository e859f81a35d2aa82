package app.contract;

import com.belnera.certme.data.models.ClientStatus;

import app.contract.ContractServiceImpl;

import coroutineimpl.CoroutineDebugInfo;
import coroutineimpl.SuspendLambda;

import functions.Function2;

import jvminternal.Intrinsics;

import java.math.BigInteger;

import stdlib.Unit;

import async.CoroutineScope;

import util.ResultKt;

import intrinsics.CoroutineSingletons;

import coroutines.Continuation;

/**
 * Coroutine body that reads the status of an address from the client registry and maps the raw
 * number to a ClientStatus.
 */
@CoroutineDebugInfo(c = "com.belnera.certme.data.services.contractservice.ContractServiceImpl$getClientStatus$2", f = "ContractServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class ClientStatusFetcher extends SuspendLambda implements Function2 {
    public final ContractServiceImpl service;
    public final String address;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in on resume before the registry is queried.
        ResultKt.throwOnFailure(result);

        // Fetch client status and convert it to a ClientStatus
        BigInteger clientStatusResponse = (BigInteger) ContractServiceImpl.getClientRegistry(this.service)
                .getClientStatus(address).send();
        // A null response fails here rather than inside fromBigInteger.
        Intrinsics.checkNotNullExpressionValue("clientRegistry.getClient\u2026tus(clientAddress).send()", clientStatusResponse);
        return ClientStatus.Companion.fromBigInteger(clientStatusResponse);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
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

/*
 * Asks the client registry for the expiration values of a list of attributes at one address and
 * reports whether any has passed. The call blocks on the first emitted Tuple2, and only its second
 * element is read, as a list of timestamps treated as seconds. The loop stops at the first expired
 * entry and returns a boxed Boolean; zero entries are skipped.
 */
package app.contract;

import app.contract.ContractServiceImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import org.web3j.tuples.generated.Tuple2;

@DebugMetadata(c = "com.belnera.certme.data.services.contractservice.ContractServiceImpl$areAnyAttributesExpired$2", f = "ContractServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class AttributesExpiredCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContractServiceImpl service;
    public final String address;
    // Attribute identifiers passed unchanged to getAttributesExpiration; the constructor stores
    // the given list without copying it.
    public final List<BigInteger> attributes;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Fetch attribute expiration information
        Tuple2 responseWithAttributeExpiration = (Tuple2) ContractServiceImpl.getClientRegistry(service)
                .getAttributesExpiration(address, attributes).flowable().blockingFirst();

        // Extract the attributes' expiration dates
        List<BigInteger> attributesExpirationDate = (List) responseWithAttributeExpiration.component2();
        Intrinsics.checkNotNullExpressionValue(attributesExpirationDate, "attributesExpirationDate");

        // Check if any of the attributes have expired (a zero date never expires)
        boolean anyExpired = false;
        // An empty list leaves anyExpired false, so no attributes means nothing expired.
        if (!attributesExpirationDate.isEmpty()) {
            Iterator iterator = attributesExpirationDate.iterator();
            while (iterator.hasNext()) {
                BigInteger expirationDate = (BigInteger) iterator.next();
                // A value of exactly zero means no expiration, so the entry is skipped.
                if (!Intrinsics.areEqual(expirationDate, BigInteger.ZERO)) {
                    // The clock is read again for each non-zero entry.
                    long currentTimeMillis = System.currentTimeMillis();
                    Intrinsics.checkNotNullExpressionValue(expirationDate, "it");
                    // Seconds are scaled to milliseconds for the clock comparison: a value of 100
                    // becomes 100000, and the entry counts as expired only once the clock is
                    // strictly past it. longValue keeps the low 64 bits, and the product can wrap
                    // for very large values.
                    if (currentTimeMillis > expirationDate.longValue() * 1000) {
                        anyExpired = true;
                        break;
                    }
                }
            }
        }
        return anyExpired;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AttributesExpiredCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AttributesExpiredCheck(ContractServiceImpl contractServiceImpl, String address, List<? extends BigInteger> list, Continuation continuation) {
        super(2, continuation);
        this.service = contractServiceImpl;
        this.address = address;
        // Unchecked cast from the wildcard list type; reading the elements as BigInteger still
        // holds.
        this.attributes = (List<BigInteger>) list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String address = this.address;
        List<BigInteger> list = this.attributes;
        return new AttributesExpiredCheck(this.service, address, list, continuation);
    }
}

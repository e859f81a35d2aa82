/*
 * Declares the contract operations as suspend-style calls. Each method takes a continuation last
 * and returns Object, which under Kotlin's coroutine convention is either the result or the
 * suspension marker.
 */
package app.contract;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.ClientJuridicInfo;
import com.belnera.certme.data.models.FeelessTransaction;
import com.belnera.certme.data.models.KeyStore;
import com.belnera.certme.data.models.RefreshRequestsCache;
import com.belnera.certme.data.models.Request;

import java.math.BigInteger;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public interface ContractService {
    /**
     * Several methods take specific continuation classes rather than a typed Continuation, so
     * callers must pass those exact types.
     */
    Object createTransaction(Account account, TransactionContinuation continuation);

    Object getAccountInfo(String address, ContinuationImpl continuation);

    Object getAccountStatus(String address, AccountStatusContinuation continuation);

    Object getClientJuridicInfo(String address, Continuation<? super ClientJuridicInfo> continuation);

    Object getNonce(Account account, Continuation<? super BigInteger> continuation);

    Object getPendingRequest(String address, RequestsContinuation continuation);

    Object isAccountValid(String address, Continuation<? super Boolean> continuation);

    Object isClientActive(String address, Continuation<? super Boolean> continuation);

    /**
     * The list parameter is raw, so its element type goes unchecked.
     */
    Object refreshAttributes(String address, List list, RequestsContinuation continuation);

    Object signTransaction(Account account, BigInteger bigInteger, boolean flag, byte[] data, KeyStore keyStore, Continuation<? super FeelessTransaction> continuation);

    Object submitRequest(Request request, RefreshRequestsCache refreshRequestsCache, RequestsContinuation continuation);
}

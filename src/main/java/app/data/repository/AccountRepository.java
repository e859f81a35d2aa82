/*
 * Account operations in suspend form: each method taking a Continuation returns either its result
 * or the coroutine-suspended marker as Object, and only isLoggedIn answers directly.
 */
package app.data.repository;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface AccountRepository {
    boolean isLoggedIn();

    Object isSynced(Continuation<? super Boolean> continuation);

    Object getAccountId(Continuation<? super String> continuation);

    Object getAccountLive(Continuation<? super Flow<Account>> continuation);

    Object getAccount(Continuation<? super Account> continuation);

    Object refreshAccount(Continuation<? super Unit> continuation);

    /**
     * Update account status
     * @param status new account status
     */
    Object setAccountStatus(AccountStatus status, Continuation<? super Unit> continuation);

    Object hasPendingChanges(Continuation<? super Boolean> continuation);

    /**
     * Takes the concrete CheckAccountStatusContinuation rather than a generic Continuation, so
     * callers pass that state class.
     */
    Object checkAccountStatus(CheckAccountStatusContinuation continuation);

    Enum syncWithBlockChain(Continuation continuation);
}

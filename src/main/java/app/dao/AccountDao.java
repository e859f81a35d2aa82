/*
 * Declares account persistence: reading, inserting and deleting the stored account, updating its
 * status and server id, checking enrollment, and observing it. Every call but observeAccount
 * completes through a continuation; observeAccount returns its result directly.
 */
package app.dao;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AccountDao {
    Object deleteAccount(Continuation<? super Unit> continuation);

    Object getAccount(Continuation<? super Account> continuation);

    Object insertAccount(Account account, Continuation<? super Unit> continuation);

    Object isEnrolled(IsEnrolledContinuation continuation);

    zj.c_2<Account> observeAccount();

    Object setServerId(long serverId, SetServerIdContinuation continuation);

    Object updateStatus(AccountStatus accountStatus, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}

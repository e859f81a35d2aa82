/*
 * AccountDao that keeps no data: every method that takes a continuation returns a fixed result at
 * once without suspending, so callers see no account, no enrollment and writes that succeed.
 */
package app.dao;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class NoOpAccountDao implements AccountDao {
    @Override
    public final Object getAccount(Continuation<? super Account> continuation) {
        // Null reads to the caller as no stored account.
        return null;
    }

    @Override
    public final Object deleteAccount(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object insertAccount(Account account, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object updateStatus(AccountStatus accountStatus, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object setServerId(long serverId, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<Account> observeAccount() {
        // The empty flow completes without emitting, so collectors never receive an account.
        return kotlinx.coroutines.flow.FlowKt.emptyFlow();
    }

    @Override
    public final Object isEnrolled(kotlin.coroutines.Continuation continuation) {
        // Enrollment is always reported as false, whatever was inserted before.
        return Boolean.FALSE;
    }
}

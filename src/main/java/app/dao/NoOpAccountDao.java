package app.dao;

import com.belnera.certme.data.models.Account;
import com.belnera.certme.data.models.AccountStatus;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Reports no account. getAccount yields null, isEnrolled yields false, and every write returns
 * Unit without storing anything.
 */
public final class NoOpAccountDao implements AccountDao {
    @Override
    public final Object getAccount(Continuation<? super Account> continuation) {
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
    public final Object updateStatus(AccountStatus accountStatus, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object setServerId(long serverId, SetServerIdContinuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final zj.c_2<Account> observeAccount() {
        return zj.b_2.a;
    }

    @Override
    public final Object isEnrolled(IsEnrolledContinuation continuation) {
        return Boolean.FALSE;
    }
}

/*
 * On resumption invokeSuspend stores the result, sets the sign bit of label and calls
 * syncWithBlockChain again with this object, so the function continues from its saved label and
 * fields instead of starting over.
 */
package app.data.repository;

import com.belnera.certme.data.models.Account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of AccountRepositoryImpl.syncWithBlockChain
@DebugMetadata(
        c = "com.belnera.certme.data.repositories.AccountRepositoryImpl",
        f = "AccountRepositoryImpl.kt",
        l = {46, 48, 49, 56},
        m = "syncWithBlockChain"
)
public final class AccountSyncContinuation extends ContinuationImpl {
    public Object syncResult;
    public int label;
    public Object stepResult;
    public Account account;
    public AccountRepositoryImpl repository;
    public final AccountRepositoryImpl owner;

    public AccountSyncContinuation(AccountRepositoryImpl owner, Continuation<? super AccountSyncContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.syncResult = result;
        // In the Kotlin convention the sign bit marks a resumption: label 2 becomes
        // Integer.MIN_VALUE + 2, and clearing the bit gives back step 2.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncWithBlockChain(this);
    }
}

/*
 * Exposes whether an account exists and whether the user is signed in, and provides the
 * AccountDao.
 */
package app.dao;

import kotlin.coroutines.Continuation;

public interface AccountSession {
    Object getAccountDao(Continuation<? super AccountDao> continuation);

    Object hasAccount(Continuation<? super Boolean> continuation);

    boolean isSignedIn();
}

/*
 * Declares the session contract: suspending authenticate and focus-regain calls, attempt and
 * focus-loss recording, unlock and invalidation, plus live lockout-state and remaining-seconds
 * streams.
 */
package session;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AppSessionService {
    Object authenticate(Continuation<? super Unit> continuation);

    LockoutState getCurrentLockoutState();

    MediatorLiveData getLockoutStateLiveData();

    MediatorLiveData getRemainingLockoutSeconds();

    void invalidateSession();

    Object onAppRegainedFocus(Continuation<? super Unit> continuation);

    void recordAuthAttempt(boolean lastAttemptSuccessful);

    void recordFocusLoss();

    void unlock();
}

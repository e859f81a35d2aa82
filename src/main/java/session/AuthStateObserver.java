/*
 * Recomputes the lockout state each time the stored authenticated flag changes and posts it to the
 * service's lockoutState. True posts the shared expired state. False reads storage and posts a
 * timed lock with the seconds left, or an untimed lock once the wait is over.
 */
package session;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.prefs.PreferencesStorage;


import com.belnera.certme.data.models.AppSession;

import kotlin.jvm.internal.Intrinsics;

public final class AuthStateObserver implements Observer {
    public final AppSessionServiceImpl service;
    public final int baseLockoutSeconds;

    public AuthStateObserver(AppSessionServiceImpl appSessionServiceImpl, int baseLockoutSeconds) {
        this.service = appSessionServiceImpl;
        this.baseLockoutSeconds = baseLockoutSeconds;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Boolean isAuthenticated = (Boolean) value;
        AppSessionServiceImpl service = this.service;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullExpressionValue(isAuthenticated, "isAuthenticated");
        MutableLiveData lockoutState = service.lockoutState;
        if (isAuthenticated) {
            lockoutState.postValue(LockoutState.ExpiredLockState.instance);
        } else {
            PreferencesStorage preferencesStorage = service.preferencesStorage;
            long lockoutStartTime = preferencesStorage.getLockoutStartTime();
            int attemptCount = preferencesStorage.getAttemptCount();
            boolean storedAuthenticated = preferencesStorage.isAuthenticated();
            AppSession session = AppSessionServiceImpl.toAppSession(preferencesStorage);
            int baseLockoutSeconds = this.baseLockoutSeconds;
            LockoutState currentState = ResultKt.computeLockoutState(session, baseLockoutSeconds);
            // Whole seconds since the lockout clock was last restarted by an attempt or login,
            // truncated by integer division.
            int elapsedSeconds = (int) ((System.currentTimeMillis() - lockoutStartTime) / 1000L);
            // Lock time doubles with every further failed attempt
            float backoffSeconds = (float) Math.floor((float) Math.pow(2.0F, attemptCount - 1)) * baseLockoutSeconds;
            // A floor applies once there is any failed attempt: 60 s on Android 8.0 and 8.1 and 35
            // s on other versions. At zero attempts there is no floor, and the backoff term is
            // floor(0.5) times base, which is 0.
            float minimumSeconds;
            if (attemptCount > 0) {
                int sdkInt = Build.VERSION.SDK_INT;
                minimumSeconds = sdkInt != Build.VERSION_CODES.O && sdkInt != Build.VERSION_CODES.O_MR1 ? 35.0F : 60.0F;
            } else {
                minimumSeconds = 0.0F;
            }
            // Example: with 3 attempts and a 30 s base, the backoff is 4 × 30 = 120 s, and 50 s
            // elapsed leaves 70. With 1 attempt and a 30 s base, the 35 s floor wins, and after 40
            // s the result clamps to 0.
            int remainingSeconds = (int) Math.max(Math.max(backoffSeconds, minimumSeconds) - elapsedSeconds, 0.0F);
            // The count comes from the computed state, not from the raw stored count read above.
            int lockedAttemptCount = currentState.attemptCount;
            // Zero seconds left yields an untimed lock and any positive remainder a timed lock;
            // both carry the stored authenticated flag.
            lockoutState.postValue(remainingSeconds == 0 ? new LockoutState.LockState.UntimedLockState(lockedAttemptCount, storedAuthenticated) : new LockoutState.LockState.TimedLockState(lockedAttemptCount, remainingSeconds, storedAuthenticated));
        }
    }
}

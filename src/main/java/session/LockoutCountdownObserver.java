/*
 * Turns each timed lockout into a running countdown. onChanged converts the state's seconds to
 * milliseconds and starts a one-second timer that posts to the shared remainingSeconds.
 */
package session;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import timer.LockoutCountDownTimer;

/**
 * Starts a countdown of the remaining seconds whenever the user is locked out for a time.
 */
public final class LockoutCountdownObserver implements Observer<LockoutState> {
    public final MediatorLiveData<Integer> remainingSeconds;
    private LockoutCountDownTimer countDownTimer;

    public LockoutCountdownObserver(MediatorLiveData<Integer> remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void onChanged(LockoutState lockoutState) {
        if (lockoutState instanceof LockoutState.LockState.TimedLockState) {
            // A lockout of 35 seconds becomes 35000 ms, counted down in 1000 ms ticks.
            long millis = ((LockoutState.LockState.TimedLockState) lockoutState).remainingSeconds * 1000L;
            // Cancelling the earlier timer keeps two countdowns from posting to the same LiveData.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new LockoutCountDownTimer(remainingSeconds, millis, 1000L);
            countDownTimer.start();
        }
    }
}

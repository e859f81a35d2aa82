package timer;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

/**
 * Counts a lockout down, posting the whole seconds left on each tick and 0 at the end.
 */
public final class LockoutCountDownTimer extends CountDownTimer {
    public final MutableLiveData<Integer> remainingSeconds;

    public LockoutCountDownTimer(MutableLiveData<Integer> remainingSeconds, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        remainingSeconds.setValue((int) (millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        remainingSeconds.setValue(0);
    }
}

/*
 * Receives each countdown state, ends the sign request with an expiry error when no seconds
 * remain, and republishes every state to the view model's countdown LiveData.
 */
package app.signrequest;

import android.os.CountDownTimer;

import androidx.lifecycle.Observer;

import app.signing.error.SignErrorCode;
import errors.SignRequestException;
import timer.LockoutCountDownTimer;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownObserver implements Observer {
    public final CountDownTimer countDownTimer;
    public final SignRequestViewModel viewModel;

    public CountdownObserver(SignRequestViewModel viewModel, LockoutCountDownTimer countDownTimer) {
        this.viewModel = viewModel;
        this.countDownTimer = countDownTimer;
    }

    @Override
    public final void onChanged(Object p1) {
        SignRequestViewModel.CountDownTimerState state = (SignRequestViewModel.CountDownTimerState) p1;
        SignRequestViewModel model = this.viewModel;
        Intrinsics.checkNotNullParameter(model, "this$0");
        CountDownTimer timer = this.countDownTimer;
        Intrinsics.checkNotNullParameter(timer, "$countDownTimer");
        // Only a value of exactly 0 triggers expiry. The error goes through handleError, and the
        // timer is cancelled so no further ticks follow.
        if (state.getRemainingSeconds() == 0) {
            model.handleError(new SignRequestException(SignErrorCode.EXPIRED_SIGN_REQUEST, null));
            timer.cancel();
        }

        // This runs for every state, including the final 0 one. postValue may be called from any
        // thread, and the value is delivered on the main thread.
        model.getCountDownState().postValue(state);
    }
}

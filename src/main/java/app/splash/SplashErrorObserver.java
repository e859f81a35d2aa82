package app.splash;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.ui2.ErrorDialog;
import util.KeyboardUtils;

import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The splash screen's errors: a failed connection runs the start again, any other error is shown
 * in a dialog whose closing closes the app.
 */
public final class SplashErrorObserver implements Observer<Exception> {
    public final SplashBaseActivity activity;

    public SplashErrorObserver(SplashBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Exception error) {
        if (KeyboardUtils.isNetworkError(error, true)) {
            SplashViewModel viewModel = activity.getViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InterceptDynamicLinksCoroutine(viewModel, activity.getIntent(), null));
        } else {
            new ErrorDialog(null, KeyboardUtils.getErrorMessage(error), 1).show(activity.getSupportFragmentManager(), "javaClass");
        }
    }
}

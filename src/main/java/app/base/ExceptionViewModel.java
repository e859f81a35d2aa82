package app.base;

import androidx.biometric.h0_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.y_2;

import app.events.SingleLiveEvent;
import kotlin.jvm.functions.Function1;
import wj.r1_2;

public class ExceptionViewModel extends ViewModel {
    /**
     * errorSink is given this, so it reads muted on every setValue rather than once.
     */
    public final SingleLiveEvent<Exception> errors = new SingleLiveEvent<>();
    public final ErrorSink errorSink = new ErrorSink(this);
    public boolean muted;

    /**
     * Each call launches a new coroutine and returns its handle. Repeat calls are not merged.
     */
    public final r1_2 collectIn(final y_2 loadingData, final y_2 errorData, final Function1 function1) {
        return h0_2.S(h0_2.O(this), null, new LaunchDataLoadCoroutine(loadingData, function1, errorData, null), 3);
    }
}

/*
 * Base view model that exposes one exception event stream under three names and an event sink that
 * honours the muted flag. It also has a helper that launches a data-load coroutine tied to the
 * view model's lifetime.
 */
package app.base;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.events.SingleLiveEvent;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

public class ExceptionViewModel extends ViewModel {
    public final SingleLiveEvent<Exception> errors = new SingleLiveEvent<>();
    public final ErrorSink errorSink = new ErrorSink(this);
    /**
     * While this is true, ErrorSink drops each value set on it.
     */
    public boolean muted;
    /** The navigation events of the screen: the sink above, under the names that the screens read. */
    public final ErrorSink navigation = errorSink;
    /**
     * errorEvents and exceptionLiveData refer to the same object as errors, so observers of any of
     * the three see the same events.
     */
    public final SingleLiveEvent<Exception> errorEvents = errors;
    public final SingleLiveEvent<Exception> exceptionLiveData = errors;

    public final Job collectIn(final MutableLiveData loadingData, final MutableLiveData errorData, final Function1 function1) {
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared; the
        // returned Job lets a caller cancel it earlier.
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchDataLoadCoroutine(loadingData, function1, errorData, null));
    }
}

package app.errorhandling;

import androidx.lifecycle.y_2;

import app.base.ErrorSink;
import app.events.SingleLiveEvent;

/**
 * Routes an exception to the navigation, error or cancellation outputs the caller supplies.
 */
public interface ErrorHandler {
    void handleError(Exception exception, ErrorSink errorSink, y_2 errorLiveData, SingleLiveEvent singleLiveEvent);
}

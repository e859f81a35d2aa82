/*
 * Contract for routing an exception to navigation, error or cancellation live data.
 */
package app.errorhandling;

import androidx.lifecycle.MutableLiveData;

import app.base.ErrorSink;
import app.events.SingleLiveEvent;

public interface ErrorHandler {
    void handleError(Exception exception, ErrorSink errorSink, MutableLiveData errorLiveData, SingleLiveEvent singleLiveEvent);
}

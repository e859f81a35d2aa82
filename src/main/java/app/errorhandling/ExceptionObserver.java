package app.errorhandling;

import app.observers.ErrorObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The screens' error observer under the name that the Java screens use. */
public class ExceptionObserver extends ErrorObserver {
    public ExceptionObserver(Function1 onServiceErrorReceived, Function0 onTerminalError, Function1 onError) {
        super(onServiceErrorReceived, onTerminalError, onError);
    }
}

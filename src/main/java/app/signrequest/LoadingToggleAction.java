/*
 * A no-argument Kotlin function that calls updateNavigationLock(true) on the SignRequestActivity
 * it holds and then returns Unit.
 */
package app.signrequest;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LoadingToggleAction extends Lambda implements Function0 {
    public final SignRequestActivity activity;

    public LoadingToggleAction(SignRequestActivity activity) {
        // An arity of 0 matches invoke() with no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin no-argument callback that holds the request detail activity; each call forwards to that
 * activity's onBackPressed and returns Unit, as a Function0 must.
 */
package app.requestdetail;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressAction extends Lambda implements Function0 {
    public final RequestDetailActivity activity;

    public BackPressAction(RequestDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onBackPressed();
        return Unit.INSTANCE;
    }
}

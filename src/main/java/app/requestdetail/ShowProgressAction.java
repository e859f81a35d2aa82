/*
 * No-argument Kotlin callback that locks the request detail activity's navigation while work runs
 * by calling updateNavigationLock(true); nothing here releases the lock.
 */
package app.requestdetail;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowProgressAction extends Lambda implements Function0 {
    public final RequestDetailActivity activity;

    public ShowProgressAction(RequestDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}

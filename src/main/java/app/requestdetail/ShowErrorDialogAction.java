/*
 * One-argument Kotlin callback that turns a failure into a message with
 * KeyboardUtils.toErrorMessage and shows it in an ErrorDialog on the activity's support fragment
 * manager, with no fragment tag.
 */
package app.requestdetail;

import app.ui2.ErrorDialog;
import util.KeyboardUtils;

import com.belnera.certme.ui.requestdetail.RequestDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorDialogAction extends Lambda implements Function1 {
    public final RequestDetailActivity activity;

    public ShowErrorDialogAction(RequestDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object v) {
        // The argument must be an Exception; any other type fails here with ClassCastException.
        Exception it = (Exception) v;
        new ErrorDialog(null, KeyboardUtils.toErrorMessage(it), 1).show(activity.getSupportFragmentManager(), null);
        return Unit.INSTANCE;
    }
}

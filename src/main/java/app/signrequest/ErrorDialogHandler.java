/*
 * A Kotlin one-argument function that shows an ErrorDialog for a given exception over
 * SignRequestActivity.
 */
package app.signrequest;

import androidx.fragment.app.FragmentManager;

import dialogs.BaseDialog;
import app.ui2.ErrorDialog;
import util.KeyboardUtils;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorDialogHandler extends Lambda implements Function1 {
    public final SignRequestActivity activity;

    public ErrorDialogHandler(SignRequestActivity activity) {
        // Lambda's constructor takes the function's arity, here 1 to match invoke(Object).
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        Exception it = (Exception) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // The exception reaches the dialog only as the text produced by KeyboardUtils.messageOf.
        BaseDialog dialog = new ErrorDialog((Integer) null, KeyboardUtils.messageOf(it), 1);
        FragmentManager _binding = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(_binding, "supportFragmentManager");
        // The dialog is shown with the activity's support fragment manager and without a tag.
        dialog.show(_binding, (String) null);
        return Unit.INSTANCE;
    }
}

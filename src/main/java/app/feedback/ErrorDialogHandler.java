/*
 * Error callback for the post-failure feedback screen. Given an exception, it builds an error
 * dialog whose message comes from KeyboardUtils.describeError and shows it through the activity's
 * fragment manager, then returns Unit as Kotlin function types expect.
 */
package app.feedback;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import dialogs.BaseDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui2.ErrorDialog;
import util.KeyboardUtils;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class ErrorDialogHandler extends Lambda implements Function1 {
    public final PostFailureFeedbackActivity activity;

    public ErrorDialogHandler(PostFailureFeedbackActivity postFailureFeedbackActivity) {
        super(1);
        this.activity = postFailureFeedbackActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-Exception argument fails this cast and a null one fails the next check, both
        // before any dialog is built.
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        BaseDialog errorDialog = new ErrorDialog(null, KeyboardUtils.describeError(exc), 1);
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        errorDialog.show(supportFragmentManager, "javaClass");
        return Unit.INSTANCE;
    }
}

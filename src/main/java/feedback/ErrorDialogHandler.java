/*
 * Turns an exception into an error dialog shown through the held FeedbackActivity's support
 * fragment manager. A RequiredInformationException shows a fixed string resource, and any other
 * exception shows a message derived from the exception itself.
 */
package feedback;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import util.KeyboardUtils;
import app.ui2.ErrorDialog;
import dialogs.BaseDialog;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.feedback.FeedbackActivity;

import errors.RequiredInformationException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ErrorDialogHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final FeedbackActivity this$0;

    public ErrorDialogHandler(FeedbackActivity feedbackActivity) {
        super(1);
        this.this$0 = feedbackActivity;
    }

    @Override
    public final Unit invoke(Exception exc) {
        Exception exc2 = exc;
        // A null exception is rejected here, before any dialog is built.
        Intrinsics.checkNotNullParameter(exc2, "it");
        FragmentActivity activity = this.this$0;
        // Only this exception type gets the string resource; its own message is never shown.
        if (exc2 instanceof RequiredInformationException) {
            BaseDialog errorDialog = new ErrorDialog(Integer.valueOf(R.string.error_general_missing_information), null, 2);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            // Both branches show their dialog under the same tag, javaClass.
            errorDialog.showDialog(supportFragmentManager, "javaClass");
        } else {
            // KeyboardUtils.toErrorMessage supplies the dialog text, so the resource slot is left
            // null.
            BaseDialog errorDialog2 = new ErrorDialog(null, KeyboardUtils.toErrorMessage(exc2), 1);
            FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            errorDialog2.showDialog(supportFragmentManager2, "javaClass");
        }
        return Unit.INSTANCE;
    }
}

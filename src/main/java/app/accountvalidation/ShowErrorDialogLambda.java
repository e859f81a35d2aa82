/*
 * A Kotlin one-argument function that shows a dialog for a failure passed in as its argument. A
 * MasterHashMismatchException gets a QrErrorDialog. Any other value is cast to Exception and shown
 * in an ErrorDialog with the general request error text and the extracted message.
 */
package app.accountvalidation;

import androidx.fragment.app.FragmentManager;

import dialogs.BaseDialog;
import util.KeyboardUtils;
import app.ui2.ErrorDialog;
import app.ui2.QrErrorDialog;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

import errors.MasterHashMismatchException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorDialogLambda extends Lambda implements Function1 {
  public final AccountValidationActivity activity;

  public ShowErrorDialogLambda(final AccountValidationActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public final Object invoke(final Object o) {
    final BaseDialog baseDialog = (BaseDialog) (o instanceof MasterHashMismatchException ? new QrErrorDialog() : new ErrorDialog(Integer.valueOf(R.string.error_general_request), KeyboardUtils.extractMessage((Exception) o)));
    final FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
    // Each dialog is shown through the activity's support fragment manager under the fixed tag
    // "javaClass".
    baseDialog.show(supportFragmentManager, "javaClass");
    return Unit.INSTANCE;
  }
}

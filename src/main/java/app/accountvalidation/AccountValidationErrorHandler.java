/*
 * A Kotlin one-argument function for the account validation screen. It ignores its argument, has
 * the activity's NoServiceDialogController show the no-service dialog, and returns Unit.
 */
package app.accountvalidation;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountValidationErrorHandler extends Lambda implements Function1 {
  public final AccountValidationActivity activity;

  public AccountValidationErrorHandler(final AccountValidationActivity activity) {
    // super(1) records an arity of one for the Kotlin Lambda base class.
    super(1);
    this.activity = activity;
  }

  @Override
  public final Object invoke(final Object o) {
    final NoServiceDialogController noServiceHandler = this.activity.getNoServiceDialogController();
    noServiceHandler.showNoServiceDialog();
    return Unit.INSTANCE;
  }
}

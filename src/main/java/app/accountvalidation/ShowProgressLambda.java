/*
 * A Kotlin zero-argument function that, on each call, locks navigation on the account validation
 * activity by passing true to updateNavigationLock, then returns Unit.
 */
package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowProgressLambda extends Lambda implements Function0 {
  public final AccountValidationActivity activity;

  public ShowProgressLambda(final AccountValidationActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.updateNavigationLock(true);
    return Unit.INSTANCE;
  }
}

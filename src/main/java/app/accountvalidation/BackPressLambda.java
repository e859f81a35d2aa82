/*
 * A Kotlin zero-argument function that forwards each call to the activity's onBackPressed and
 * returns Unit, so back navigation can be handed around as a callback.
 */
package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressLambda extends Lambda implements Function0 {
  public final AccountValidationActivity activity;

  public BackPressLambda(final AccountValidationActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.onBackPressed();
    return Unit.INSTANCE;
  }
}

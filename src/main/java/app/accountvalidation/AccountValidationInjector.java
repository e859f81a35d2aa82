/*
 * Declares a single method that receives the AccountValidationActivity to inject into.
 */
package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationActivity;

public interface AccountValidationInjector {
  void inject(AccountValidationActivity accountValidationActivity);
}

/*
 * Injection entry point that the generated component is cast to, used to fill a
 * ValidatedItemsActivity's dependencies.
 */
package app.ui.injection;

import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;

public interface ValidatedItemsInjector {
    void inject(ValidatedItemsActivity validatedItems);
}

/*
 * Builds the launch intent for one of three screens, chosen by the kind given to the constructor,
 * and hands navigation to a shared router. Kind 1 targets the terms activity by class. Kind 2 and
 * every other value name their activity by a class name string.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import app.navigation.IntentProvider;

/**
 * Indicates which activity intent is created or launched.
 */
public final class ActivityIntentFactory implements IntentProvider {
    public final int kind;

    @Override
    public void navigate(Context context, boolean finish) {
        // Every branch makes the same call, so the kind does not change navigation here; it only
        // changes what createIntent returns.
        switch (this.kind) {
            case 1:
                IntentProvider.NavigationRouter.navigate(this, context, finish);
                return;
            case 2:
                IntentProvider.NavigationRouter.navigate(this, context, finish);
                return;
            default:
                IntentProvider.NavigationRouter.navigate(this, context, finish);
                return;
        }
    }

    @Override
    public Intent createIntent(Context context) {
        switch (this.kind) {
            case 1:
                return new Intent(context, TermsAndConditionsActivity.class);
            case 2:
                return new Intent().setClassName(context, "com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity");
            // Any kind other than 1 or 2, including 0 or a negative value, ends up at this screen.
            default:
                return new Intent().setClassName(context, "com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity");
        }
    }

    public ActivityIntentFactory(int i) {
        this.kind = i;
    }
}

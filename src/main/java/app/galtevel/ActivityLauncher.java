package app.galtevel;

import app.navigation.IntentProvider;

import android.content.Context;
import android.content.Intent;


/**
 * kind 0 opens GalteVelActivity, and any other kind opens FeedbackActivity. Both launch
 * branches share one default path, so only createIntent depends on kind.
 */
public final class ActivityLauncher implements IntentProvider {
    public final int kind;

    public ActivityLauncher(int kind) {
        super();
        this.kind = kind;
    }

    public final void launch(Context context, boolean flag) {
        switch (this.kind) {
            case 0:
                IntentProvider.DefaultImpls.launch(this, context, flag);
                return;
            default:
                IntentProvider.DefaultImpls.launch(this, context, flag);
                return;
        }
    }

    @Override
    public final Intent createIntent(Context activity) {
        switch (this.kind) {
            case 0:
                return new Intent().setClassName(activity, "com.belnera.certme.ui.galtevel.GalteVelActivity");
            default:
                return new Intent().setClassName(activity, "com.belnera.certme.ui.feedback.FeedbackActivity");
        }
    }
}

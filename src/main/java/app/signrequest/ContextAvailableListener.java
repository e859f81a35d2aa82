/*
 * Forwards the activity's context-available callback to SignRequestBaseActivity.injectIfNeeded, so
 * injection runs once the activity has a context.
 */
package app.signrequest;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {

    public final SignRequestBaseActivity owner;

    public ContextAvailableListener(SignRequestBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        owner.injectIfNeeded();
    }
}

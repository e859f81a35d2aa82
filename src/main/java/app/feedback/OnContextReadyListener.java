/*
 * Bridges the activity's context-available event to its one-time injection. The context argument
 * is ignored, and the call goes straight to injectIfNeeded, whose flag guards against repeats.
 */
package app.feedback;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class OnContextReadyListener implements OnContextAvailableListener {
    public final InjectingFeedbackActivity owner;

    public OnContextReadyListener(InjectingFeedbackActivity injectingFeedbackActivity) {
        this.owner = injectingFeedbackActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.owner.injectIfNeeded();
    }
}

package app.results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.base.AsyncIntentLauncher;

/**
 * An activity-result callback; kind says whose. Kind 2 completes the launch that an
 * AsyncIntentLauncher is waiting for and lets it launch again.
 */
public final class ResultCallbackDispatcher implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ResultCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 2) {
            AsyncIntentLauncher launcher = (AsyncIntentLauncher) target;
            if (launcher.result != null) {
                launcher.result.complete(result);
            }
            launcher.result = null;
        }
    }
}

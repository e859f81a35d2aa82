package app.base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Hands an activity result that came back OK to the screen that asked for it; any result unlocks its
 * navigation. (The merged CallbackAdapter holds the same callback among library lambdas.)
 */
public final class ActivityResultForwarder implements ActivityResultCallback<ActivityResult> {
    public final BaseActivity activity;

    public ActivityResultForwarder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.onActivityResultReceived(result);
        }
        activity.getViewModel().navigationLocked = false;
    }
}

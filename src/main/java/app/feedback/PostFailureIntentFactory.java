/*
 * Builds the explicit intent that opens the post-failure feedback screen, with the failure reason
 * as the "POST_FAILURE_FEEDBACK_REASON" string extra. launch passes this factory and the flag to
 * the IntentProvider default launch.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;

import app.navigation.IntentProvider;
import kotlin.jvm.internal.Intrinsics;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public final class PostFailureIntentFactory implements IntentProvider {
    public final String reason;

    public PostFailureIntentFactory(String str) {
        // A null reason is rejected here, so every intent this factory builds carries a non-null
        // reason.
        Intrinsics.checkNotNullParameter(str, "reason");
        this.reason = str;
    }

    @Override // app.navigation.IntentProvider
    public final Intent createIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "activity");
        Intent intent = new Intent(context, PostFailureFeedbackActivity.class);
        intent.putExtra("POST_FAILURE_FEEDBACK_REASON", this.reason);
        return intent;
    }

    public final void launch(Context context, boolean flag) {
        IntentProvider.DefaultImpls.launch(this, context, flag);
    }
}

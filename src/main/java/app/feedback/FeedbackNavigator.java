/*
 * Callback that InjectingFeedbackActivity invokes once, passing itself, through its generated
 * component.
 */
package app.feedback;

import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;

public interface FeedbackNavigator {
    void openFeedback(PostFailureFeedbackActivity activity);
}

/*
 * Single-method interface whose attachTo takes a FeedbackActivity; HiltComponentBase implements
 * it.
 */
package feedback;

import com.belnera.certme.ui.feedback.FeedbackActivity;

public interface ActivityAttacher {
    void attachTo(FeedbackActivity feedbackActivity);
}

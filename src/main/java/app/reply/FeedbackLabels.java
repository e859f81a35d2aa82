/*
 * Holds the string resource ids for the accept and reject labels, fixed in the constructor.
 */
package app.reply;

import com.belnera.certme.client.R;

public class FeedbackLabels {
    public final int acceptLabel;
    public final int rejectLabel;

    public FeedbackLabels() {
        this.acceptLabel = R.string.label_general_accept;
        this.rejectLabel = R.string.label_general_reject;
    }
}

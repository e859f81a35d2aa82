/*
 * Text watcher on the feedback field that keeps the fragment's btSend button in step with the
 * text. On each change it converts the whole current sequence to a String and sets the button's
 * enabled state from the negated result of j_2.Z. The before and after callbacks only null-check
 * their arguments.
 */
package app.disabled.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import com.belnera.certme.client.R;
import com.google.android.material.button.MaterialButton;

import text.regex.j_2;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackDisabledFragment fragment;

    public FeedbackTextWatcher(FeedbackDisabledFragment feedbackDisabledFragment) {
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "sequence");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "sequence");
        // The full current text is read on every change, so the button state does not depend on
        // the start, before and count arguments.
        String obj = charSequence.toString();
        Intrinsics.checkNotNullParameter(obj, "text");
        // Send is enabled only while the feedback text is not blank.
        ((MaterialButton) this.fragment.findCachedView(R.id.btSend)).setEnabled(!j_2.Z(obj));
    }
}

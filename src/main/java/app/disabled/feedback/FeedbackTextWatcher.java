package app.disabled.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import ih.i_2;

import com.belnera.certme.client.R;
import com.google.android.material.button.MaterialButton;

import text.regex.j_2;

/**
 * Updates the Send button on every edit; the before and after callbacks change nothing.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackDisabledFragment fragment;

    public FeedbackTextWatcher(FeedbackDisabledFragment feedbackDisabledFragment) {
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        i_2.f("editable", editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        i_2.f("sequence", charSequence);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        i_2.f("sequence", charSequence);
        String obj = charSequence.toString();
        i_2.f("text", obj);
        // Send is enabled only while the feedback text is not blank.
        ((MaterialButton) this.fragment.findCachedView(R.id.btSend)).setEnabled(!j_2.Z(obj));
    }
}

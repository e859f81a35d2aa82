/*
 * Abstract TextWatcher whose before-change and on-change callbacks only reject a null CharSequence
 * with an exception. Both are final, so subclasses supply just afterTextChanged.
 */
package app.ui2;

import android.text.TextWatcher;

public abstract class BaseTextWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }
}

package app.errordialog;

import androidx.lifecycle.n0_2;
import androidx.lifecycle.y_2;

public final class NoServiceDialogViewModel extends n0_2 {

    /**
     * Receives TRUE from onShown and FALSE from the handler and NoServiceDialogDismisser.
     */
    public final y_2<Boolean> visibility = new y_2<>();
}

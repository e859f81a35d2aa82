/*
 * Serves as one click listener class for several screens. The kind given to the constructor picks
 * how the stored target is cast and what a click does. Kinds 0 to 3 each handle one screen, and
 * any other kind calls the target controller's action handler. A target of the wrong type makes
 * the cast fail on click.
 */
package app.ui.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.biometric.h0_2;

import app.zenbeto.VerificationFailedNavigator;
import app.zenbeto.LandeRenFragment;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.appauthentication.AppAuthenticationViewModel;
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationActivity;

import controllers.ViewController;

import dialogs.BaseDialog;
import dialogs.DialogResult;

/**
 * Dispatches click listener callbacks based on a kind selector.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AppAuthenticationActivity activity = (AppAuthenticationActivity) this.target;
                AppAuthenticationViewModel model = activity.getViewModel();
                // Launches the coroutine in the view model's scope.
                h0_2.S(h0_2.O(model), null, new AuthenticationClickCoroutine(model, null), 3);
                return;
            }
            case 1: {
                BaseDialog dialog = (BaseDialog) this.target;
                ((EditText) dialog.findCachedViewById(R.id.etDialogInput)).getText().toString();
                // Dismisses the dialog only when the confirmed result is delivered; if delivery
                // returns false, the dialog stays open.
                if (dialog.deliverResult(new DialogResult.Confirmed())) {
                    dialog.dismissInternal(false, false);
                }
                return;
            }
            case 2: {
                // Closes the confirmation screen and does nothing else.
                Activity activity = (SignRequestConfirmationActivity) this.target;
                activity.finish();
                return;
            }
            case 3: {
                LandeRenFragment fragment = (LandeRenFragment) this.target;
                VerificationFailedNavigator navigator = fragment.navigator;
                // With no navigator set, the click does nothing.
                if (navigator != null) {
                    navigator.navigate();
                }
                return;
            }
            default: {
                // Any kind other than 0 to 3 reaches here, so such listeners must be built with a
                // ViewController target.
                ViewController controller = (ViewController) this.target;
                controller.onActionClicked();
                return;
            }
        }
    }

    public ClickDispatcher(int i, Object o) {
        this.kind = i;
        this.target = o;
    }
}

/*
 * Serves as one observer class for several screens. The kind given to the constructor picks how
 * the stored target is cast and what the new value triggers. Branches finish the task, show
 * dialogs, keep navigation and the pager in step, enable buttons, pass on sign request events and
 * handle LandeRen errors. Any kind outside 0 to 5 opens the authentication activity through the
 * target's result launcher, and a target that does not match its kind makes the cast fail.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.disabled.feedback.FeedbackDisabledFragment;
import app.ui2.ErrorDialog;
import app.lanviro.LandeRenEvent;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.appauthentication.AppAuthenticationActivity;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.main.MainActivity;
import com.belnera.certme.ui.requestdetail.RequestDetailActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;

import dialogs.BaseDialog;

import errors.LandeRenException;

import helpers.KeyboardUtils;

import infodialog.InfoDialog;

import java.io.IOException;

import navigation.NavigationHandler;
import ui.navigation.NavigationItem;

/**
 * Dispatches observer callbacks based on a kind selector.
 */
public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Activity activity = (AppAuthenticationActivity) this.target;
                // Result code 0 is RESULT_CANCELED. finishAffinity then closes this activity and
                // the ones below it in the task that share its affinity.
                activity.setResult(0);
                activity.finishAffinity();
                return;
            }
            case 1: {
                Fragment fragment = (FeedbackDisabledFragment) this.target;
                BaseDialog dialog = new InfoDialog();
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // Uses the fragment's child manager, so the info dialog belongs to this fragment,
                // and tags it with the dialog class name.
                dialog.show(childFragmentManager, InfoDialog.class.getName());
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                NavigationItem item = (NavigationItem) obj;
                ((NavigationHandler) activity.navigationHandler.getValue()).select(item.position);
                ((ViewPager) activity.findCachedViewById(R.id.vpContainer)).setCurrentItem(item.position);
                return;
            }
            case 3: {
                RequestDetailActivity activity = (RequestDetailActivity) this.target;
                Boolean enabled = (Boolean) obj;
                TwoButtonsLayout layout = (TwoButtonsLayout) activity.findCachedViewById(R.id.tblAcceptReject);
                layout.setAreButtonsEnabled(enabled);
                return;
            }
            case 4: {
                SignRequestActivity activity = (SignRequestActivity) this.target;
                // The observed value is not passed on; each emission just calls the handler.
                activity.handleSignRequestEvent();
                return;
            }
            case 5: {
                LandeRenActivity activity = (LandeRenActivity) this.target;
                LandeRenException exception = (LandeRenException) obj;
                // Order matters here. A critical cause locks navigation even if it is also an
                // IOException. A non-critical IOException shows an error dialog. Anything else,
                // including a null cause, becomes a Failed event with the exception's details.
                if (exception.getCause() instanceof Exception
                        && KeyboardUtils.isCritical((Exception) exception.getCause())) {
                    activity.updateNavigationLock(true);
                } else if (exception.getCause() instanceof IOException) {
                    BaseDialog dialog = new ErrorDialog(null, KeyboardUtils.getErrorMessage(exception), 1);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    dialog.show(supportFragmentManager, "javaClass");
                } else {
                    activity.handleEvent(new LandeRenEvent.Failed(exception.details));
                }
                return;
            }
            default: {
                BaseActivity activity = (BaseActivity) this.target;
                Intent intent = new Intent(activity, AppAuthenticationActivity.class);
                // Uses the base activity's launcher, so the authentication result comes back to
                // the callback that launcher was registered with.
                activity.activityResultLauncher.launch(intent);
                return;
            }
        }
    }

    public ObserverDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}

/*
 * Handles a click by casting target to the type kind calls for and starting the primary or
 * positive action there. It sends PRIMARY_CHOICE or FRAGMENT_PRIMARY_CHOICE events to a view
 * model, POSITIVE to a two-button layout, or the clicked view to MediaNotificationFragment.p.
 * DispatchClickListener mirrors these kinds with the secondary or negative actions.
 */
package app.galtevel;

import app.events.Event;
import app.navigation.VerificationChoice;
import app.options.VerificationOptionsFragment;
import app.reply.Polarity;
import app.viewmodel.VerificationChoiceViewModel;

import android.view.View;

import com.belnera.certme.ui.galtevel.GalteVelActivity;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;

import eu.wellevex.sdklite.video.ui.fragment.MediaNotificationFragment;

/**
 * kind fixes both the action and the type target must have: 0 GalteVelActivity, 1
 * TwoButtonsLayout, 2 VerificationOptionsFragment, and any other value MediaNotificationFragment.
 */
public final class ViewTypeClickListener implements View.OnClickListener {
    /**
     * This is final, so an instance keeps one behavior; a target of the wrong type fails with
     * ClassCastException only on click.
     */
    public final int kind;
    public final Object target;

    public ViewTypeClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                GalteVelActivity activity = (GalteVelActivity) this.target;
                VerificationChoiceViewModel viewModel = activity.getViewModel();
                // A new Event wraps each click. VerificationResultHandler in this package launches
                // a screen for the PRIMARY_CHOICE value.
                Event event = new Event<>(VerificationChoice.PRIMARY_CHOICE);
                viewModel.navigationEvent.i(event);
                return;
            }
            case 1: {
                TwoButtonsLayout layout = (TwoButtonsLayout) this.target;
                layout.onButtonClick.invoke(Polarity.POSITIVE);
                return;
            }
            case 2: {
                VerificationOptionsFragment fragment = (VerificationOptionsFragment) this.target;
                VerificationChoiceViewModel viewModel = fragment.getViewModel();
                // FRAGMENT_PRIMARY_CHOICE is one of the values VerificationResultHandler does
                // nothing for.
                Event event = new Event<>(VerificationChoice.FRAGMENT_PRIMARY_CHOICE);
                viewModel.navigationEvent.i(event);
                return;
            }
            default:
                // The clicked view is passed through to the static p.
                MediaNotificationFragment.p((MediaNotificationFragment) this.target, view);
                return;
        }
    }
}

/*
 * Click listener for four screens, selected by kind. Kind 0 launches an ActivityLauncher from an
 * account fragment, 1 saves the picked phone number, 2 starts the main screen from the
 * verification selection, and any other kind delegates to VideoBaseActivity.M with the clicked
 * view. target must be of the type its case casts to.
 */
package app.ui.listeners;

import android.view.View;

import app.galtevel.ActivityLauncher;
import app.ui.main.MainIntentBuilder;
import app.verification.fragments.PhoneNumberInputFragment;

import com.belnera.certme.client.R;
import com.hbb20.CountryCodePicker;

import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import kotlin.jvm.internal.Intrinsics;

import intents.IntentProvider;

import selection.VerificationSelectionFragment;

public final class RouteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RouteClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kindValue = this.kind;
        Object targetValue = this.target;
        switch (kindValue) {
            case 0:
                AccountFragment fragment = (AccountFragment) targetValue;
                int defaultIndex = AccountFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                new ActivityLauncher(1).launch(fragment.requireActivity(), false);
                return;
            case 1:
                PhoneNumberInputFragment inputFragment = (PhoneNumberInputFragment) targetValue;
                int defaultCode = PhoneNumberInputFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(inputFragment, "this$0");
                // The cast assumes that the view cached under this id is a CountryCodePicker.
                CountryCodePicker countryCodePicker = (CountryCodePicker) inputFragment.getCachedView(R.id.countryCodePicker);
                // getFullNumberWithPlus joins the selected country code and the typed number into
                // one string starting with a plus sign; for example, code 1 and number 5550100
                // give +15550100.
                inputFragment.setAckData(countryCodePicker.getFullNumberWithPlus());
                inputFragment.requireActivity().getSupportFragmentManager().N();
                return;
            case 2:
                VerificationSelectionFragment verificationSelectionFragment = (VerificationSelectionFragment) targetValue;
                int selectionValue = VerificationSelectionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(verificationSelectionFragment, "this$0");
                // Same launch path as the resend fragment's case in ActionClickListener, except
                // that the builder's first flag is true and its last argument is 6 rather than 7.
                IntentProvider.Companion.launch(new MainIntentBuilder(true, false, false, 603979776, 6), verificationSelectionFragment.requireActivity(), true);
                return;
            default:
                // VideoBaseActivity.M is static, so it receives both the activity and the clicked
                // view.
                VideoBaseActivity.M((VideoBaseActivity) targetValue, view);
                return;
        }
    }
}

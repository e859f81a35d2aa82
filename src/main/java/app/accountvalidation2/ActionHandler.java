/*
 * Reacts to a Polarity choice on the account validation screen. The first constant starts
 * acceptance of the validated attributes through the fragment's view model, and the second
 * navigates back. Any other constant does nothing. The fragment passed in is the only state and is
 * read on each call.
 */
package app.accountvalidation2;

import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.accountvalidation.AttributesAcceptedContinuation;
import app.reply.Polarity;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.QRValidationRequest;
import com.belnera.certme.data.models.VerificationAttributesInfo;
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Collection;

import kotlin.Unit;

public final class ActionHandler extends Lambda implements Function1 {
    public final AccountValidationFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for anything other than a Polarity; the function
        // always returns Unit.
        Polarity polarity = (Polarity) obj;
        int ordinal = polarity.ordinal();
        AccountValidationFragment fragment = this.fragment;
        if (ordinal == 0) {
            // The validated request can be null before one is loaded; that case reaches the toast
            // below, the same as an empty attribute list.
            VerificationAttributesInfo info = (QRValidationRequest) fragment.getViewModel().getValidatedRequest().getValue();
            Collection list;
            if (info != null) {
                list = info.getAttributeDTOsValidatedAndSortedByPosition();
            } else {
                list = null;
            }
            if (!(list == null || list.isEmpty())) {
                AccountValidationViewModel viewModel = fragment.getViewModel();
                // Acceptance runs as a coroutine in the view model's scope, so its lifetime
                // follows the view model rather than this fragment.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AttributesAcceptedContinuation(viewModel, null));
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_verify_account_no_local_data), Toast.LENGTH_LONG).show();
            }
        } else if (ordinal == 1) {
            // Before attachment or after detachment there is no activity, and the back press is
            // skipped.
            ComponentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }

    public ActionHandler(AccountValidationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}

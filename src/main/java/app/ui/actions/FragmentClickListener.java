/*
 * Second multi-purpose click listener with the same type-and-target dispatch as
 * ActionClickListener but its own case mapping. Types 0 to 3 have cases and every other value
 * falls to the preparation case. target must match the class its case casts to, or the click
 * throws ClassCastException.
 */
package app.ui.actions;

import android.view.View;

import androidx.fragment.app.o;

import app.base.ExceptionViewModel;
import app.events.Event;
import app.requests.RequestsFragment;
import app.landeren.preparation.LandeRenPreparationFragment;
import app.zenbeto.VerificationFailedNavigator;
import app.zenbeto.LandeRenFragment;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.LandeRenErrorType;
import com.belnera.certme.ui.common.appbar.AppBar;
import com.chaos.view.PinView;

import util.KeyboardUtils;

import navigation.VerificationNavigationEvent;

import otp.OtpFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener whose action is chosen by its type and applied to its target.
 */
public final class FragmentClickListener implements View.OnClickListener {
	public final Object target;
	public final int type;

	public FragmentClickListener(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		int type = this.type;
		Object target = this.target;

		switch (type) {
			case 0: {
				AppBar appBar = (AppBar) target;
				int style = AppBar.DEFAULT_STYLE;
				Intrinsics.checkNotNullParameter(appBar, "this$0");

				// Runs the app bar's action callback rather than its back callback.
				appBar.onActionPressed.invoke();
				return;
			}

			case 1: {
				RequestsFragment fragment = (RequestsFragment) target;
				int mode = RequestsFragment.DEFAULT_MODE;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				ExceptionViewModel viewModel = fragment.getMainViewModel();
				// Wraps the default navigation event in an Event and hands it to the main view
				// model's navigationEvents.
				Event event = new Event<>(VerificationNavigationEvent.DEFAULT);
				viewModel.navigationEvents.i(event);

				return;
			}

			case 2: {
				OtpFragment fragment = (OtpFragment) target;
				int length = OtpFragment.DEFAULT_LENGTH;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				o activity = fragment.requireActivity();
				Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");

				// Looks up the OTP pin view so the keyboard is hidden for that view within the
				// fragment's activity.
				PinView pinView = (PinView) fragment.findView(R.id.pvOTP);
				Intrinsics.checkNotNullExpressionValue(pinView, "pvOTP");

				KeyboardUtils.hideKeyboard(activity, pinView);

				return;
			}

			case 3: {
				LandeRenFragment fragment = (LandeRenFragment) target;
				int code = LandeRenFragment.defaultCode;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				VerificationFailedNavigator listener = fragment.listener;

				// Calls showErrorState, unlike ActionClickListener, which calls showError for the
				// same fragment; with no listener attached, nothing happens.
				if (listener != null) {
					listener.showErrorState((LandeRenErrorType) fragment.errorType.getValue());
				}

				return;
			}

			// Handles every type other than 0 to 3 and puts the preparation view model into its
			// loading state.
			default: {
				LandeRenPreparationFragment fragment = (LandeRenPreparationFragment) target;
				int code = LandeRenPreparationFragment.INITIAL_STATE;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				fragment.getViewModel().setLoading(true);

				return;
			}
		}
	}
}

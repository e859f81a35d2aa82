/*
 * Serves many unrelated callbacks through one class: kind, fixed at construction, picks the branch
 * in a and c, while b, accept, z and e ignore it. The same kind number means a different target in
 * each method. For example, kind 0 expects a LandeRenPreparationFragment in a but a LiveData in c,
 * and a target of the wrong type fails with ClassCastException. The c branches bind emitted values
 * to lockout timers and messages, request lists, loading bars, button states and the LandeRen
 * preparation form, or forward them to view models. The a branches handle permission results for
 * the preparation fragment and the QR scanner.
 */
package app.landeren.preparation;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.y_2;
import androidx.lifecycle.z_2;

import app.authfailed.AppAuthenticationFailedDialog;
import app.requests.RequestsFragment;
import app.requests.SyncAction;
import app.scan.CameraPermissionDialog;
import app.scan.QrScannerFragment;
import app.lanviro.LandeRenState;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.IdType;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.ui.common.appbar.AppBar;
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout;
import com.belnera.certme.ui.main.MainViewModel;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;
import com.belnera.certme.ui.requestdetail.RequestDetailActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureViewModel;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenActivity;
import com.google.android.material.button.MaterialButton;

import common.DispatchRunnable;
import dialog.BaseDialog;

import eu.wellevex.sdklite.video.service.VideoIDBaseService;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import p8.s;

import permissions.PermissionRequiredDialog;
import session.LockoutState;
import timer.LockoutCountDownTimer;
import views.AccountStatusConverter;

import w8.r_2;

import yb.j0_2;

// Shared callback whose behaviour is selected by kind
public final class SwitchingCallback implements androidx.activity.result.b_2, y8.b_2.a_2, wb.a_2, ca.a_2, yf.d_2, z_2 {
    /**
     * Any value a switch does not list falls to that switch's default branch.
     */
    public final int kind;
    /**
     * Its type depends on the method and kind used; each branch casts it.
     */
    public final Object target;

    public SwitchingCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object b() {
        // Calls initializer.c.a once, with 1, for each entry from initializer.b.E(), in order; an
        // empty result does nothing.
        r_2 initializer = (r_2) this.target;
        for (s entry : initializer.b.E()) {
            initializer.c.a(entry, 1);
        }
        return null;
    }

    @Override
    public final void accept(Object object) {
        // Hands the received Throwable, together with the service itself, to the service's static
        // l method.
        VideoIDBaseService.l((VideoIDBaseService) this.target, (Throwable) object);
    }

    @Override // ca.a_2
    public final Object z(ca.i_2 task) {
        // Ignores the task argument and kind; only the latch in target is used.
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = j0_2.a;
        // Counts the latch down by one, so threads awaiting it proceed once the count reaches
        // zero.
        countDownLatch.countDown();
        return null;
    }

    @Override // androidx.activity.result.b_2
    public final void a(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            // Microphone permission result for the preparation fragment.
            case 0: {
                LandeRenPreparationFragment landeRenPreparationFragment = (LandeRenPreparationFragment) obj2;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i2 = LandeRenPreparationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(landeRenPreparationFragment, "this$0");
                // If granted, an attached listener is told so, and with no listener nothing
                // happens. If denied, the microphone-required dialog appears.
                if (booleanValue) {
                    VerificationFlowListener verificationFlowListener = landeRenPreparationFragment.listener;
                    if (verificationFlowListener != null) {
                        verificationFlowListener.onPermissionGranted();
                        return;
                    }
                    return;
                }
                BaseDialog baseDialog = new PermissionRequiredDialog(R.string.error_video_verification_permissions_microphone_required_text);
                FragmentManager childFragmentManager = landeRenPreparationFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                baseDialog.show(childFragmentManager, "javaClass");
                return;
            }
            // Every kind other than 0 is treated as a QR scanner camera permission result.
            default: {
                QrScannerFragment qrScannerFragment = (QrScannerFragment) obj2;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i3 = QrScannerFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(qrScannerFragment, "this$0");
                // If granted, scanning starts at once; if denied, CameraPermissionDialog is shown
                // and scanning is not started.
                if (booleanValue2) {
                    qrScannerFragment.startScanning();
                    return;
                }
                BaseDialog cameraPermissionDialog = new CameraPermissionDialog();
                FragmentManager childFragmentManager2 = qrScannerFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                cameraPermissionDialog.show(childFragmentManager2, "javaClass");
                return;
            }
        }
    }

    @Override // androidx.lifecycle.z_2
    public final void c(Object obj) {
        int kind = this.kind;
        int i = 0;
        Object obj2 = this.target;
        switch (kind) {
            // Kind 0 starts a countdown on the captured LiveData whenever a lockout arrives; other
            // states start nothing.
            case 0: {
                androidx.lifecycle.w_2 liveData = (androidx.lifecycle.w_2) obj2;
                LockoutState lockoutState = (LockoutState) obj;
                Intrinsics.checkNotNullParameter(liveData, "$this_apply");
                if (lockoutState instanceof LockoutState.Error.LockedOut) {
                    // Seconds become milliseconds in long arithmetic; for example, 30 seconds
                    // gives 30000 ms, counted down in 1000 ms ticks.
                    long millis = ((LockoutState.Error.LockedOut) lockoutState).seconds * 1000L;
                    // A new timer starts for each LockedOut value received, with no check for one
                    // already running.
                    new LockoutCountDownTimer(liveData, millis, 1 * 1000L).start();
                }
                return;
            }
            // Kind 1 updates the authentication-failed dialog; Success changes nothing here.
            case 1: {
                AppAuthenticationFailedDialog authFailedDialog = (AppAuthenticationFailedDialog) obj2;
                LockoutState lockoutState = (LockoutState) obj;
                int i1 = AppAuthenticationFailedDialog.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(authFailedDialog, "this$0");
                if (!(lockoutState instanceof LockoutState.Success)) {
                    // A plain failure replaces the dialog message with the biometric-failed text;
                    // a lockout hands its seconds and reason to showLockout.
                    if (lockoutState instanceof LockoutState.Error.Failed) {
                        String string = authFailedDialog.getString(R.string.error_biometric_authentication_failed);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error\u2026ic_authentication_failed)");
                        ((TextView) authFailedDialog.findCachedView(R.id.tvDialogMessage)).setText(string);
                    } else if (lockoutState instanceof LockoutState.Error.LockedOut) {
                        Intrinsics.checkNotNullExpressionValue(lockoutState, "it");
                        LockoutState.Error.LockedOut lockedOut = (LockoutState.Error.LockedOut) lockoutState;
                        authFailedDialog.showLockout(lockedOut.seconds, lockedOut.reason);
                    }
                }
                return;
            }
            case 2: {
                MainViewModel model = (MainViewModel) obj2;
                List list = (List) obj;
                // Kind 2 passes the emitted list unchanged to model.requests through i.
                model.requests.i(list);
                return;
            }
            case 3: {
                RequestsFragment fragment = (RequestsFragment) obj2;
                MainViewModel.State state = (MainViewModel.State) obj;
                int k = RequestsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(state, "it");
                // Visibility codes: 0 shows a view and 8 removes it from layout.
                View view = fragment.findCachedView(R.id.lNoValidated);
                boolean validated = state.isValidated;
                view.setVisibility(!validated ? 0 : 8);
                // The no-requests view shows only when validated with zero requests. Validated
                // with 0 requests shows it and hides the no-validated view. Not validated shows
                // the no-validated view and hides this one, whatever the count.
                fragment.findCachedView(R.id.lNoRequests).setVisibility(state.requestCount != 0 || !validated ? 8 : i);
                ((AppBar) fragment.findCachedView(R.id.appBar)).setOnActionPressed(new SyncAction(state, fragment));
                // The app bar action was rebuilt above with this state, so each emission rebinds
                // it; getView is null when the fragment has no view, and then nothing is posted.
                View rootView = fragment.getView();
                if (rootView != null) {
                    // Posting runs DispatchRunnable kind 1 after the work already queued on the
                    // view's thread.
                    rootView.post(new DispatchRunnable(1, fragment));
                }
                return;
            }
            case 4: {
                PostFailureFeedbackActivity activity = (PostFailureFeedbackActivity) obj2;
                Boolean enabled = (Boolean) obj;
                int s1 = PostFailureFeedbackActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kind 4 enables the primary action button exactly when the emitted Boolean is
                // true.
                View view = (MaterialButton) activity.findCachedView(R.id.btPrimaryAction);
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                view.setEnabled(enabled);
                return;
            }
            case 5: {
                RequestDetailActivity activity = (RequestDetailActivity) obj2;
                Boolean loading = (Boolean) obj;
                int i1 = RequestDetailActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kind 5 shows the progress bar while loading is true and disables the accept and
                // reject buttons for that time.
                ProgressBar bar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(bar, "progressBar");
                Intrinsics.checkNotNullExpressionValue(loading, "loading");
                AccountStatusConverter.setVisible(bar, loading);
                ((TwoButtonsLayout) activity.findCachedView(R.id.tblAcceptReject)).setAreButtonsEnabled(!loading);
                return;
            }
            case 6: {
                SignRequestActivity activity = (SignRequestActivity) obj2;
                Boolean loading = (Boolean) obj;
                int r = SignRequestActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kind 6 works like kind 5 but disables the primary button and the secondary text
                // button.
                ProgressBar bar = (ProgressBar) activity.findCachedView(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(bar, "progressBar");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                AccountStatusConverter.setVisible(bar, loading);
                ((MaterialButton) activity.findCachedView(R.id.btPrimaryAction)).setEnabled(!loading);
                ((TextView) activity.findCachedView(R.id.tvSecondaryButton)).setEnabled(!loading);
                return;
            }
            case 7: {
                SignRequestFailureViewModel model = (SignRequestFailureViewModel) obj2;
                SignRequest request = (SignRequest) obj;
                Intrinsics.checkNotNullParameter(model, "this$0");
                // Kind 7 wraps the emitted request in a ShowRequest action and passes it to
                // actions through i.
                y_2 actions = model.actions;
                Intrinsics.checkNotNullExpressionValue(request, "it");
                actions.i(new SignRequestFailureViewModel.Action.ShowRequest(request));
                return;
            }
            case 8: {
                LandeRenActivity activity = (LandeRenActivity) obj2;
                Boolean loading = (Boolean) obj;
                int s1 = LandeRenActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kind 8 looks up the loading bar in the activity's own view cache first; on a
                // miss it searches the layout and caches only a view it finds.
                LinkedHashMap viewCache = activity.viewCache;
                View view = (View) viewCache.get(R.id.pbLoading);
                if (view == null) {
                    view = activity.findViewById(R.id.pbLoading);
                    if (view != null) {
                        viewCache.put(R.id.pbLoading, view);
                    } else {
                        view = null;
                    }
                }
                ProgressBar bar = (ProgressBar) view;
                // A view missing from the layout stays null, and this check then throws
                // NullPointerException.
                Intrinsics.checkNotNullExpressionValue(bar, "pbLoading");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                AccountStatusConverter.setVisible(bar, loading);
                return;
            }
            default: {
                LandeRenPreparationFragment fragment = (LandeRenPreparationFragment) obj2;
                LandeRenState state = (LandeRenState) obj;
                int j1 = LandeRenPreparationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((CheckBox) fragment.findCachedView(R.id.cbBiometricDataProcessingConsent)).setChecked(state.biometricDataProcessingConsent);
                View button = (MaterialButton) fragment.findCachedView(R.id.btStartVideoCall);
                boolean biometricDataProcessingConsent = state.biometricDataProcessingConsent;
                IdType idType = state.idType;
                boolean videoCallRecordingConsent = state.videoCallRecordingConsent;
                boolean certMeIdConsent = state.certMeIdConsent;
                boolean isValidPhoneNumber = state.isValidPhoneNumber;
                // Start is enabled only when the phone number is valid, an ID type is chosen and
                // the CertMe ID, video call recording and biometric consents are all given.
                button.setEnabled(isValidPhoneNumber && certMeIdConsent && videoCallRecordingConsent && idType != null && biometricDataProcessingConsent);
                // Permissions are checked only when those five conditions hold and image and
                // document recording consent is also given. For example, all five true with that
                // consent false enables the button but checks nothing. Each matching emission
                // calls checkPermissions again.
                if (((isValidPhoneNumber && certMeIdConsent && videoCallRecordingConsent && idType != null && biometricDataProcessingConsent ? 1 : 0) != 0 && state.imageAndDocumentRecordingConsent ? 1 : i) != 0) {
                    fragment.checkPermissions();
                }
                return;
            }
        }
    }

    /**
     * Ignores kind and forwards the bundle to the target's field a through its e method.
     */
    @Override
    public final void e(Bundle bundle) {
        ((ub.a_2) this.target).a.e(bundle);
    }
}

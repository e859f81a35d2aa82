/*
 * Shows service and internet error dialogs and lets a coroutine suspend until the no-internet
 * dialog reports being shown or dismissed. The static dialogFragment and lastShownAt hold that one
 * tracked dialog and are read and reset by this handler, NoServiceDialogListener and
 * NoServiceDialogDismisser. A listener resumes the waiter with true when shown and false when
 * dismissed, and completion of the caller's Job also dismisses the dialog.
 */
package app.errordialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.belnera.certme.client.R;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class NoServiceDialogHandler implements NoServiceDialogController {

    /**
     * The view bag travels in the fragment arguments under this key, and the fragment is tagged
     * with its class name.
     */
    public final ErrorDialogFragment showDialog(NoServiceDialogViewBag viewBag) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NO_SERVICE_DIALOG_FRAGMENT_VIEW_BAG", viewBag);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), ErrorDialogFragment.class.getName());

        return fragment;
    }

    @Override
    public final Object awaitNoInternetDialog(final boolean cancellable, final Continuation<? super Boolean> continuation) {
        // Wrapping lets a resume that arrives before this method returns be picked up by
        // getOrThrow below.
        final SafeContinuation safeContinuation = new SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        if (NoServiceDialogHandler.dialogFragment == null) {
            final Context context = activity;
            String str = context.getString(R.string.label_no_internet_dialog_title);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "activity.getString(R.str…no_internet_dialog_title)");

            String string = context.getString(R.string.label_no_internet_dialog_message);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str…_internet_dialog_message)");
            // retryable is true here, unlike showNoServiceDialog; storing the fragment sends later
            // calls to the else branch.
            dialogFragment = showDialog(new NoServiceDialogViewBag(str, string, cancellable, true));
            final Job job = (Job) safeContinuation.getContext().get(Job.Key);
            // A context without a Job throws here, after the dialog has already been shown.
            if (job == null) {
                throw new IllegalStateException(kotlin.jvm.internal.Intrinsics.stringPlus("Current context doesn't contain Job in it: ", safeContinuation.getContext()).toString());
            }

            // Dismisses the dialog once the waiting job completes.
            final class JobCompletionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                JobCompletionHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object cause) {
                    final DialogFragment fragment = NoServiceDialogHandler.dialogFragment;
                    if (fragment != null) {
                        fragment.dismissAllowingStateLoss();
                    }
                    NoServiceDialogHandler.dialogFragment = null;
                    NoServiceDialogHandler.lastShownAt = 0L;
                    return Unit.INSTANCE;
                }
            }
            // However the caller's Job ends, the dialog is dismissed and both statics reset, so
            // the next call shows a fresh dialog.
            job.invokeOnCompletion(new JobCompletionHandler());
        } else {
            final long elapsedTime = System.currentTimeMillis() - NoServiceDialogHandler.lastShownAt;
            // Keeps a dialog up at least 750 ms: shown 200 ms ago, the hide is posted 550 ms
            // later; a reset lastShownAt of 0 hides at once.
            if (elapsedTime > 750L) {
                final ErrorDialogFragment noServiceDialogFragment = NoServiceDialogHandler.dialogFragment;
                if (noServiceDialogFragment != null) {
                    ((NoServiceDialogViewModel) noServiceDialogFragment.viewModel.getValue()).visibility.postValue(Boolean.FALSE);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(NoServiceDialogDismisser.instance, 750L - elapsedTime);
            }
        }
        final ErrorDialogFragment noServiceDialogFragment2 = NoServiceDialogHandler.dialogFragment;
        if (noServiceDialogFragment2 != null) {
            // Each call replaces the listener, so only the latest caller's continuation is
            // resumed.
            noServiceDialogFragment2.listener = new NoServiceDialogListener(safeContinuation, this);
        }

        // Returns the Boolean if already resumed, otherwise the suspension marker.
        final Object result = safeContinuation.getOrThrow();
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    @Override
    public final void showNoServiceDialog() {
        final Context context = activity;
        String str = context.getString(R.string.label_no_service_dialog_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "activity.getString(R.str…_no_service_dialog_title)");

        String string = context.getString(R.string.label_no_service_dialog_message);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str…o_service_dialog_message)");
        showDialog(new NoServiceDialogViewBag(str, string, true, false));
    }

    public NoServiceDialogHandler(androidx.appcompat.app.AppCompatActivity activity2) {
        activity = activity2;
    }

    public final androidx.appcompat.app.AppCompatActivity activity;

    public static ErrorDialogFragment dialogFragment = null;

    @Override
    public void exitApp() {
        this.activity.finishAffinity();
    }

    /**
     * Milliseconds at which the tracked dialog was last shown, where 0 means reset.
     */
    public static long lastShownAt = 0L;
}

/*
 * One LiveData observer type serves several screens: the kind number chosen at construction
 * selects how a new value is applied and what type the owner is cast to. Kinds 0 to 6 serve, in
 * order, the account validation fragment, data sync activity, disabled activity, feedback-disabled
 * view model, main view model, requests fragment and post-failure feedback activity. Any other
 * kind treats the owner as a sign request view model. Each branch reads the owner and the emitted
 * value, updates views or LiveData and returns. Kind and owner must be paired correctly, or the
 * casts throw ClassCastException.
 */
package app.accountvalidation2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.biometric.h0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;

import app.attribute.AttributeValidator;
import app.datasync.DataSyncActivity;
import app.datasync.SyncActionHandler;
import app.requests.ActiveRequestAdapter;
import app.requests.RequestsFragment;
import app.signrequest.CountdownObserver;
import app.signing.error.SignErrorCode;
import app.timer.CountDownHelper;
import app.ui.actions.ActionClickListener;

import com.belnera.certme.client.R;
import com.belnera.certme.data.models.AttributeDTO;
import com.belnera.certme.data.models.QRValidationRequest;
import com.belnera.certme.data.models.SignRequest;
import com.belnera.certme.data.models.VerificationAttributesInfo;
import com.belnera.certme.ui.common.ChatMessageBubbleView;
import com.belnera.certme.ui.disabled.DisabledActivity;
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel;
import com.belnera.certme.ui.main.MainViewModel;
import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import errors.SignRequestException;

import java.util.ArrayList;
import java.util.List;

import transform.ExpirationFunction;

import kotlin.Unit;

public final class LiveDataObserver implements Observer {
    /**
     * Fixed at construction; it selects the switch branch in onChanged.
     */
    public final int kind;
    /**
     * The screen or view model whose state the selected branch updates; its required type depends
     * on kind.
     */
    public final Object owner;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                AccountValidationFragment fragment = (AccountValidationFragment) owner;
                VerificationAttributesInfo info = (QRValidationRequest) obj;
                ChatMessageBubbleView bubbleView = (ChatMessageBubbleView) fragment.findCachedViewById(R.id.cmbvVerifyInformation);
                ChatMessageBubbleView bubbleView1 = (ChatMessageBubbleView) fragment.findCachedViewById(R.id.cmbvVerifyInformation);
                // Each new validated request rebuilds the bubble's message view from its
                // attributes, which are sorted by position.
                List<AttributeDTO> attributes = info.getAttributeDTOsValidatedAndSortedByPosition();
                AttributeValidator attributesService = fragment.attributesService;
                bubbleView.setMessageView(b0.f_2.p(bubbleView1, attributes, attributesService));
                return;
            }
            case 1: {
                DataSyncActivity activity = (DataSyncActivity) owner;
                Unit unit = (Unit) obj;
                // When the coordinator layout is not available yet, the out-of-sync banner is
                // skipped for this emission.
                if ((CoordinatorLayout) activity.coordinatorLayout.getValue() != null) {
                    View view = (CoordinatorLayout) activity.coordinatorLayout.getValue();
                    SyncActionHandler syncHandler = activity.syncHandler;
                    Resources resources = view.getContext().getResources();
                    String message = resources.getString(R.string.label_out_of_sync_banner_message);
                    // Walk up the hierarchy to find the view that will host the snackbar
                    ViewGroup group = null;
                    // Walks up from the coordinator layout to pick the snackbar's parent. A
                    // CoordinatorLayout stops the search at once, and so does the window content
                    // FrameLayout. Any other FrameLayout is remembered as a fallback while the
                    // walk continues. Because the start view is itself a CoordinatorLayout, the
                    // first iteration normally ends the loop.
                    do {
                        if (view instanceof CoordinatorLayout) {
                            group = (ViewGroup) view;
                            break;
                        }
                        if (view instanceof FrameLayout) {
                            if (view.getId() == android.R.id.content) {
                                group = (ViewGroup) view;
                                break;
                            }
                            group = (ViewGroup) view;
                        }
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    } while (view != null);
                    // Reached only when neither a CoordinatorLayout nor a FrameLayout was found on
                    // the way up to the root.
                    if (group == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    Context context = group.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Two theme attributes from Snackbar.r decide the layout. When both resolve,
                    // meaning neither is -1, the Material layout is inflated; otherwise the older
                    // design layout is used.
                    TypedArray array = context.obtainStyledAttributes(Snackbar.r);
                    int firstStyle = array.getResourceId(0, -1);
                    int secondStyle = array.getResourceId(1, -1);
                    // The typed array is recycled as soon as both ids are read, before inflation.
                    array.recycle();
                    SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(
                            firstStyle != -1 && secondStyle != -1
                                    ? R.layout.mtrl_layout_snackbar_include
                                    : R.layout.design_layout_snackbar_include, group, false);
                    Snackbar snackbar = new Snackbar(context, group, layout, layout);
                    ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(message);
                    // The banner is given the indefinite-length constant, so it is not dismissed
                    // by a timeout.
                    snackbar.e = Snackbar.LENGTH_INDEFINITE;
                    String actionText = resources.getString(R.string.label_out_of_sync_banner_action);
                    ActionClickListener listener = new ActionClickListener(1, syncHandler);
                    Button actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
                    // Non-empty action text shows the action button and wraps the sync handler's
                    // listener, together with the snackbar, in bb.i_2. Empty text hides the button
                    // and clears its listener so no earlier handler can fire.
                    if (!TextUtils.isEmpty(actionText)) {
                        snackbar.q = true;
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(actionText);
                        actionView.setOnClickListener(new bb.i_2(snackbar, listener));
                    } else {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        snackbar.q = false;
                    }
                    // Queue the snackbar with the snackbar manager
                    com.google.android.material.snackbar.i_2 manager = com.google.android.material.snackbar.i_2.b();
                    int duration = snackbar.g();
                    BaseTransientBottomBar$c callback = snackbar.m;
                    // The rest of the show sequence runs while holding the manager's lock, so the
                    // current and next entries are read and replaced together for any caller using
                    // the same lock.
                    Object lock = manager.a;
                    synchronized (lock) {
                        // If the manager's check on this snackbar's callback succeeds, the current
                        // entry takes the new duration and its pending messages are removed. The
                        // manager then reschedules that entry, and nothing new is queued.
                        if (manager.c(callback)) {
                            com.google.android.material.snackbar.i_2.c_2 current = manager.c;
                            current.b = duration;
                            manager.b.removeCallbacksAndMessages(current);
                            manager.f(manager.c);
                            return;
                        }
                        com.google.android.material.snackbar.i_2.c_2 next = manager.d;
                        // A next entry that already holds this same callback only gets its
                        // duration updated; otherwise it is replaced by a new entry for this
                        // snackbar.
                        if (next != null && callback != null && next.a.get() == callback) {
                            manager.d.b = duration;
                        } else {
                            manager.d = new com.google.android.material.snackbar.i_2.c_2(duration, callback);
                        }
                        com.google.android.material.snackbar.i_2.c_2 current = manager.c;
                        // When a current entry exists and manager.a(current, 4) returns true, the
                        // new entry stays queued as next and the method returns.
                        if (current != null && manager.a(current, 4)) {
                            return;
                        }
                        // Otherwise the next entry is promoted to current and its callback is
                        // invoked. If the weak reference has already been cleared, current is
                        // reset to null.
                        manager.c = null;
                        com.google.android.material.snackbar.i_2.c_2 pending = manager.d;
                        if (pending != null) {
                            manager.c = pending;
                            manager.d = null;
                            com.google.android.material.snackbar.i_2.b_2 shown = pending.a.get();
                            if (shown != null) {
                                shown.a();
                            } else {
                                manager.c = null;
                            }
                        }
                        return;
                    }
                }
                return;
            }
            case 2: {
                DisabledActivity disabledActivity = (DisabledActivity) owner;
                Unit unit = (Unit) obj;
                // Kind 2 restarts at the splash screen. NEW_TASK with CLEAR_TASK drops every
                // activity already in the task, and finish also ends this one.
                Intent intent = new Intent(disabledActivity, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                disabledActivity.startActivity(intent);
                disabledActivity.finish();
                return;
            }
            case 3: {
                FeedbackDisabledViewModel viewModel = (FeedbackDisabledViewModel) owner;
                Boolean submitting = (Boolean) obj;
                // Submit availability is set to the inverse of the submitting flag, but only while
                // submitEvent.d() returns null; otherwise the emission is ignored.
                if (viewModel.submitEvent.d() == null) {
                    viewModel.canSubmit.i(!submitting);
                }
                return;
            }
            case 4: {
                MainViewModel viewModel = (MainViewModel) owner;
                Integer count = (Integer) obj;
                // Kind 4 forwards each pending request count unchanged into the view model's own
                // LiveData.
                viewModel.pendingRequestCount.i(count);
                return;
            }
            case 5: {
                RequestsFragment fragment = (RequestsFragment) owner;
                List list = (List) obj;
                ActiveRequestAdapter adapter = fragment.getActiveRequestsAdapter();
                ArrayList items = adapter.items;
                // The adapter's list is replaced in place, not appended to, and the adapter is
                // notified before the label changes. Example: an emission of three requests leaves
                // exactly those three items and shows the active label formatted with 3.
                items.clear();
                items.addAll(list);
                adapter.notifyItemsChanged();
                // An empty list only hides the count label; the adapter stays attached with zero
                // items.
                if (!list.isEmpty()) {
                    // The RecyclerView may hold a different adapter, so the active-requests
                    // adapter is attached only when it is not already set.
                    if (!(((RecyclerView) fragment.findCachedViewById(R.id.rvActiveRequests)).getAdapter() instanceof ActiveRequestAdapter)) {
                        ((RecyclerView) fragment.findCachedViewById(R.id.rvActiveRequests)).setAdapter(fragment.getActiveRequestsAdapter());
                    }
                    ((TextView) fragment.findCachedViewById(R.id.tvActive))
                            .setText(fragment.getString(R.string.label_requests_number_active,
                                    Integer.valueOf(list.size())));
                    ((TextView) fragment.findCachedViewById(R.id.tvActive)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) fragment.findCachedViewById(R.id.tvActive)).setVisibility(View.GONE);
                }
                return;
            }
            case 6: {
                PostFailureFeedbackActivity activity = (PostFailureFeedbackActivity) owner;
                // While loading is true, the primary button and feedback field are disabled and
                // the progress bar is shown; false reverses all three.
                Boolean loading = (Boolean) obj;
                ((MaterialButton) activity.findCachedViewById(R.id.btPrimaryAction)).setEnabled(!loading);
                ((EditText) activity.findCachedViewById(R.id.etFeedback)).setEnabled(!loading);
                ((ProgressBar) activity.findCachedViewById(R.id.progressBar)).setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                SignRequestViewModel viewModel = (SignRequestViewModel) owner;
                SignRequest request = (SignRequest) obj;
                // An already expired request sets the countdown to (0, 0) and reports
                // EXPIRED_SIGN_REQUEST through the view model's error path; no timer is started.
                SignRequest.ExpirationState expirationState = request.getExpirationState();
                boolean expired = expirationState.isExpired();
                w_2<SignRequestViewModel.CountdownState> countdown = viewModel.countdown;
                if (expired) {
                    countdown.i(new SignRequestViewModel.CountdownState(0, 0));
                    viewModel.onError(new SignRequestException(SignErrorCode.EXPIRED_SIGN_REQUEST, null));
                } else {
                    int expiresInSeconds = expirationState.getExpiresInSeconds();
                    y_2<Integer> timeLeft = viewModel.timeLeft;
                    // The timer counts in milliseconds. For example, 90 seconds left gives 90 *
                    // 1000L = 90000 ms in total with a 1000 ms step. The long literal makes the
                    // product a long, so large second counts do not overflow int.
                    CountDownHelper timer = new CountDownHelper(timeLeft, expiresInSeconds * 1000L, 1 * 1000L);
                    timer.start();
                    // Countdown is fed from timeLeft mapped through ExpirationFunction, and
                    // CountdownObserver keeps the timer; the timer is already running when this
                    // wiring is made.
                    countdown.l(h0_2.V(timeLeft, new ExpirationFunction(1, expirationState)), new CountdownObserver(viewModel, timer));
                }
                return;
            }
        }
    }

    /**
     * Nothing here checks that the owner's type matches kind; the first mismatch surfaces as a
     * cast failure in onChanged.
     */
    public LiveDataObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}

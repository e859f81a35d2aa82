/*
 * Routes callbacks from many unrelated sources through one class: the constructor's id chooses a
 * branch and target is cast to the object that branch works on. The class implements several
 * callback interfaces. onActivityResult, apply and onChanged switch on id, while handle, then,
 * accept and test ignore it and each assume one fixed target type. Each branch casts target and
 * the incoming value without checking them first. A mismatched id and target pair therefore fails
 * with ClassCastException when the callback fires, not when the dispatcher is built.
 */
package app.ui.dispatch

import acceptreject.AcceptRejectScreen
import android.app.Activity
import android.database.Cursor
import android.text.format.DateUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.biometric.h0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import authfailed.AuthenticationFailedScreen
import authstate.AuthenticationState
import blocked.BlockedFragment
import com.belnera.certme.client.R
import com.belnera.certme.data.models.IdType
import com.belnera.certme.data.models.Request
import com.belnera.certme.data.models.RequestStatus
import com.belnera.certme.ui.biometrics.AppAuthenticationFailedViewModel
import com.belnera.certme.ui.common.ChatMessageBubbleView
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.main.MainViewModel
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackActivity
import com.belnera.certme.ui.requestdetail.RequestDetailActivity
import com.belnera.certme.ui.requestdetail.RequestViewModel
import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel
import com.belnera.certme.ui.landeren.fragments.preparation.id.IdPreparationFragment
import com.belnera.certme.ui.landeren.fragments.preparation.id.IdTypeAdapter
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.Refreshable
import connector.Connector
import app.ui2.ErrorDialog
import dialogs.FeedbackSentDialog
import disabled.DisabledState
import errors.UpdateRequiredException
import eu.wellevex.sdklite.video.network.WebSocketClient
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameRequestManagerImp
import eu.wellevex.stomp.HeartBeatTask
import eu.wellevex.stomp.dto.StompMessage
import functions.Consumer
import functions.Mapper
import functions.Predicate
import history.HistoryAdapter
import history.HistoryFragment
import inject.Deferred
import inject.Provider
import java.util.Objects
import maintenance.MaintenanceFragment
import metrics.DroppedEvents
import persistence.EventStore
import registration.DeferredRegistration
import scan.ScanFrame
import splash.SplashActivity
import splash.StartupRetry
import tasks.Continuation
import tasks.Task
import tasks.TaskCompletionSource
import unsupported.UnsupportedFragment
import update.UpdateRequiredDialog
import util.Extensions
import validation.ValidationViews

/**
 * Single callback implementation shared by many call sites; [id] selects which
 * handler runs and [target] is the object that handler works on.
 */
class CallbackDispatcher(val id: Int, val target: Any) :
    ActivityResultCallback<Any?>, EventStore.Function<Any?, Any?>,
    Deferred.Handler<Any?>, Continuation<Any?, Any?>, Consumer<Any?>, Observer<Any?>,
    Mapper<Any?, Any?>, Predicate<Any?> {
    /**
     * With id 0 the result is passed to a ResultHandlingScreen. Any other id sends it to
     * IdPreparationFragment, so an unknown id does not fail quietly but falls through to that
     * cast.
     */
    override fun onActivityResult(o: Any?) {
        when (id) {
            0 -> {
                @Suppress("NAME_SHADOWING") val target = target as ResultHandlingScreen
                val result = o as ActivityResult
                // A result with null data is ignored whatever its result code, so a cancelled
                // launch that returns no Intent calls neither onResultOk nor onResultFailed.
                if (result.data != null) {
                    // Every code other than RESULT_OK counts as a failure, including
                    // RESULT_CANCELED and any custom codes.
                    if (result.resultCode != Activity.RESULT_OK) {
                        target.onResultFailed()
                    } else {
                        target.onResultOk()
                    }
                }
            }

            else -> {
                // The ActivityResult is cast but never read; handleActivityResult is called with
                // no arguments for every result.
                @Suppress("NAME_SHADOWING") val target = target as IdPreparationFragment
                val result = o as ActivityResult
                target.handleActivityResult()
            }
        }
    }

    /**
     * With id 2 this reads a cursor and returns null; any other id treats target as a Long and the
     * input as a ScanFrame.
     */
    override fun apply(o: Any?): Any? {
        when (id) {
            2 -> {
                @Suppress("NAME_SHADOWING") val target = target as EventStore
                val cursor = o as Cursor
                // moveToNext from the cursor's start position visits every row once; an empty
                // cursor records nothing. Each row must have an int in column 0 and a string in
                // column 1.
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getInt(0)
                    val requestId = cursor.getString(1)
                    // Every row is recorded with the same reason, MAX_RETRIES_REACHED. For
                    // example, two rows (4, "a") and (7, "b") give two calls: (4, reason, "a") and
                    // (7, reason, "b").
                    target.recordEventsDropped(columnIndex, DroppedEvents.Reason.MAX_RETRIES_REACHED, requestId)
                }
                return null
            }

            else -> {
                // The return value of ScanFrameRequestManagerImp.n is passed back unchanged as the
                // mapped result.
                @Suppress("NAME_SHADOWING") val target =
                    ScanFrameRequestManagerImp.n(target as Long, o as ScanFrame)
                return target
            }
        }
    }

    /**
     * The id is ignored. The target cast only confirms the target is a DeferredRegistration, and
     * it throws if it is not. The Connector comes from the provider at call time, not at
     * construction.
     */
    override fun handle(provider: Provider<Any?>) {
        target as DeferredRegistration
        @Suppress("NAME_SHADOWING") val target = provider.get() as Connector
        target.connect()
    }

    /**
     * Observer entry point. Ids 0 to 8 each have their own branch, and any other id falls through
     * to the IdPreparationFragment branch.
     */
    override fun onChanged(o: Any?) {
        when (id) {
            0 -> {
                @Suppress("NAME_SHADOWING") val target = target as AcceptRejectScreen
                // The positive button is the inverse of the loading flag: true disables it, false
                // enables it again.
                val isLoading = o as Boolean

                (target.findCachedViewById(R.id.tblAcceptReject) as TwoButtonsLayout)
                    .setPositiveButtonEnabled(!isLoading)
            }

            1 -> {
                @Suppress("NAME_SHADOWING") val target = target as AuthenticationFailedScreen
                val failedAttempts = o as Int
                // The emitted value is the attempt count. The failure state is read from the view
                // model at the moment of emission, not from the emitted value.
                val state = target.viewModelLazy.value as AppAuthenticationFailedViewModel
                val state1 = state.authenticationState.value
                // showFailure runs only when the current state is Blocked. For any other state, or
                // a null state, the count is dropped with no UI change.
                if (state1 != null && state1 is AuthenticationState.Failure.Blocked) {
                    target.showFailure(failedAttempts, state1.details)
                    return
                }
            }

            2 -> {
                @Suppress("NAME_SHADOWING") val target = target as DisabledActivity
                val state = o as DisabledState
                if (state is DisabledState.Maintenance) {
                    // Each of the three disabled states follows the same pattern. If the lookup by
                    // fragment class name returns an instance of that exact fragment type, it is
                    // refreshed through Refreshable. Otherwise a new instance goes to f_2.O with
                    // the container id.
                    val existingFragment = androidx.activity.f_2.A(target, MaintenanceFragment::class.java.name)
                    if (existingFragment == null || existingFragment !is MaintenanceFragment) {
                        // Class.newInstance needs a public no-argument constructor. The refresh
                        // branch also relies on each of these fragments implementing Refreshable.
                        val newFragment: Fragment = MaintenanceFragment::class.java.newInstance()
                        androidx.activity.f_2.O(
                            target,
                            newFragment,
                            R.id.flFragmentContainer
                        )
                    } else {
                        (existingFragment as Refreshable).refresh()
                    }
                } else if (state is DisabledState.Blocked) {
                    val existingFragment = androidx.activity.f_2.A(target, BlockedFragment::class.java.name)
                    if (existingFragment == null || existingFragment !is BlockedFragment) {
                        val newFragment: Fragment = BlockedFragment::class.java.newInstance()
                        androidx.activity.f_2.O(
                            target,
                            newFragment,
                            R.id.flFragmentContainer
                        )
                    } else {
                        (existingFragment as Refreshable).refresh()
                    }
                } else if (state is DisabledState.Unsupported) {
                    val existingFragment = androidx.activity.f_2.A(target, UnsupportedFragment::class.java.name)
                    if (existingFragment == null || existingFragment !is UnsupportedFragment) {
                        val newFragment: Fragment = UnsupportedFragment::class.java.newInstance()
                        androidx.activity.f_2.O(
                            target,
                            newFragment,
                            R.id.flFragmentContainer
                        )
                    } else {
                        (existingFragment as Refreshable).refresh()
                    }
                }
            }

            3 -> {
                @Suppress("NAME_SHADOWING") val target = target as MainViewModel
                // The unchecked cast accepts any List. The element types are not checked here.
                val requestStates = o as List<Any>

                // updateRequests runs before setValue, so observers of requests see the new list
                // only after that step has run on it.
                MainViewModel.updateRequests(target, requestStates)

                target.requests.setValue(requestStates)
            }

            4 -> {
                @Suppress("NAME_SHADOWING") val target = target as HistoryFragment
                val providers = o as List<Any>
                val state = target.adapterLazy.value as HistoryAdapter
                // The adapter's list is fully replaced, not merged. notifyDataSetChanged then
                // redraws every row.
                state.requests.clear()
                state.requests.addAll(providers as Collection<Request>)
                state.notifyDataSetChanged()
                // The history heading is shown only when at least one request arrived. An empty
                // list hides it.
                if (providers.isNotEmpty()) {
                    (target.findCachedViewById(R.id.tvHistory) as TextView).visibility = View.VISIBLE
                } else {
                    (target.findCachedViewById(R.id.tvHistory) as TextView).visibility = View.GONE
                }
            }

            5 -> {
                @Suppress("NAME_SHADOWING") val target = target as SplashActivity
                val error = o as Exception
                // Exactly one of three outcomes happens per error: an update prompt, an automatic
                // retry, or an error dialog.
                if (error is UpdateRequiredException) {
                    UpdateRequiredDialog().show(target.supportFragmentManager, null)
                } else if (Extensions.shouldRetry(error)) {
                    val viewModel = target.viewModel
                    h0_2.S(
                        h0_2.O(viewModel),
                        null,
                        StartupRetry(viewModel, null),
                        3
                    )
                } else {
                    // Errors that are neither update-required nor retryable show ErrorDialog with
                    // the text from Extensions.errorMessage.
                    ErrorDialog(
                        null, Extensions.errorMessage(error), 1
                    ).show(target.supportFragmentManager, "javaClass")
                }
            }

            6 -> {
                @Suppress("NAME_SHADOWING") val target = target as PostFailureFeedbackActivity
                // The emitted value is not read. Every emission shows a new FeedbackSentDialog, so
                // two emissions stack two dialogs.
                FeedbackSentDialog().show(target.supportFragmentManager, "javaClass")
            }

            7 -> {
                @Suppress("NAME_SHADOWING") val target = target as RequestDetailActivity
                // Name, registration number, date and validation messages are filled in for every
                // status before the status-specific views are set.
                val state = o as RequestViewModel.RequestDetails
                (target.findCachedViewById(R.id.cmbvValidationItems)!! as ChatMessageBubbleView).setMessageView(
                    ValidationViews.createMessageView(
                        target.findCachedViewById(R.id.cmbvValidationItems)!! as ChatMessageBubbleView,
                        state.validationItems,
                        target.attributesService
                    )
                )
                (target.findCachedViewById(R.id.tvRegistrationNmber)!! as TextView).text =
                    state.request.providerRegisterNumber.toString()
                (target.findCachedViewById(R.id.etName) as TextView).text = state.request.providerCompanyName
                (target.findCachedViewById(R.id.tvDate) as TextView).text =
                    Extensions.formatDate(state.request.createdAt)
                // The when covers five statuses. Only ActionNotTaken shows the accept/reject
                // buttons, and only the two Confirmed states show the accepted/rejected icon.
                val status = state.request.status
                when (status) {
                    is RequestStatus.Active.Pending -> {
                        (target.findCachedViewById(R.id.tblAcceptReject)!! as TwoButtonsLayout).visibility =
                            8
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).visibility = 8
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).visibility = 8
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).alpha =
                            0.6f
                    }

                    is RequestStatus.Active.ActionNotTaken -> {
                        (target.findCachedViewById(R.id.tblAcceptReject)!! as TwoButtonsLayout).visibility =
                            View.VISIBLE
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).visibility = 8
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).visibility = 0
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).setText(
                            target.getString(
                                R.string.label_request_detail_subtitle
                            )
                        )
                        // A non-null reason replaces the generic subtitle set just above. A null
                        // reason leaves the subtitle in place.
                        val reason = state.request.reason
                        if (reason != null) {
                            (target.findCachedViewById(R.id.tvDescription)!! as TextView).text =
                                reason
                        }
                    }

                    is RequestStatus.History.Failed -> {
                        (target.findCachedViewById(R.id.tblAcceptReject)!! as TwoButtonsLayout).visibility =
                            8
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).visibility = 8
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).visibility = 0
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).setText(
                            target.getString(
                                R.string.label_general_request_failed
                            )
                        )
                    }

                    is RequestStatus.History.Confirmed.Agreed -> {
                        (target.findCachedViewById(R.id.tblAcceptReject)!! as TwoButtonsLayout).visibility =
                            8
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).visibility = View.VISIBLE
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).visibility = 0
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).setText(
                            target.getString(
                                R.string.label_request_detail_agreed
                            )
                        )
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).setImageResource(
                            R.drawable.ic_accepted
                        )
                    }

                    is RequestStatus.History.Confirmed.Rejected -> {
                        (target.findCachedViewById(R.id.tblAcceptReject)!! as TwoButtonsLayout).visibility =
                            8
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).visibility = View.VISIBLE
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).visibility = 0
                        (target.findCachedViewById(R.id.tvDescription)!! as TextView).setText(
                            target.getString(
                                R.string.label_request_detail_rejected
                            )
                        )
                        (target.findCachedViewById(R.id.ivIsAccepted)!! as ImageView).setImageResource(
                            R.drawable.ic_reject
                        )
                    }

                    // Invalid changes none of the status views, so they keep whatever an earlier
                    // emission set.
                    RequestStatus.Invalid -> {}
                }
            }

            8 -> {
                @Suppress("NAME_SHADOWING") val target = target as SignRequestActivity
                val events = o as SignRequestViewModel.TimeRemaining
                // Remaining time is scaled to the indicator's own max. For example, remaining 30
                // of total 120 gives 0.25; with max 100 the progress is 25, and
                // formatElapsedTime(30) shows "00:30".
                val percentage = events.remaining.toDouble() / events.total
                (target.findCachedViewById(R.id.cpiTimeRemaining)!! as CircularProgressIndicator).progress =
                    (percentage * (target.findCachedViewById(R.id.cpiTimeRemaining)!! as CircularProgressIndicator).max).toInt()
                (target.findCachedViewById(R.id.tvTimeRemaining)!! as TextView).text =
                    DateUtils.formatElapsedTime(
                        events.remaining.toLong()
                    )
            }

            else -> {
                // Fallback branch for every id not matched above. The emitted list is the
                // available ID types.
                @Suppress("NAME_SHADOWING") val target = target as IdPreparationFragment
                val types = o as List<IdType>

                val state = target.adapterLazy.value as IdTypeAdapter

                // Both the idTypes field and the adapter's own items receive the list. addAll
                // appends to whatever the adapter already holds rather than replacing it.
                state.idTypes = types
                state.addAll(types)
                // The first type is preselected. An empty list selects nothing and leaves the
                // field as it was.
                val type: IdType? = types.firstOrNull()
                if (type != null) {
                    with(
                        target.findCachedViewById(R.id.actvIdType) as AutoCompleteTextView
                    ) {
                        (adapter as IdTypeAdapter).onIdTypeSelected.invoke(type)
                        // The selection callback runs before the text is set. Passing false to
                        // setText keeps the field from filtering and opening its dropdown for the
                        // new text.
                        setText(type.name, false)
                    }
                }
            }
        }
    }

    /**
     * Copies the task's outcome into the TaskCompletionSource target. A success forwards its
     * result, which may be null, and a failure forwards its exception. The return value is always
     * null.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as TaskCompletionSource<Any?>).apply {
            if (task.isSuccessful()) {
                setResult(task.getResult())
            } else {
                val exception: Exception? = task.getException()
                // A failed task must carry an exception. A null one throws NullPointerException
                // here, so the completion source is never completed.
                Objects.requireNonNull(exception)
                setException(exception!!)
            }
        }
        return null
    }

    override fun accept(o: Any?) {
        // The id is ignored. The target string and the incoming Throwable are passed together to
        // WebSocketClient.g.
        val target = target as String
        WebSocketClient.g(target, o as Throwable)
    }

    override fun test(o: Any?): Boolean {
        // The id is ignored. The result of consumeHeartBeat for the incoming StompMessage becomes
        // the predicate's answer.
        return (target as HeartBeatTask).consumeHeartBeat(o as StompMessage)
    }
}

/*
 * Shows the feedback form for a disabled account and sends the text the user types. bindState
 * reads the state that the host activity publishes through DisabledViewModel, fills in the app
 * bar, texts and icon, and wires up the text field and the send button. It runs when the view is
 * created and again on onLoadContent. FeedbackDisabledViewModel checks the text through checkEdit
 * and reports back through LiveData observed in onViewCreated, where canSubmit, isLoading,
 * errorEvent and submitEvent all set whether the send button is enabled. Restart and logout
 * requests both restart the app through AccountStatusConverter.
 */
package app.disabled.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import teldezo.TeldeZoActions
import app.disabled.callbacks.DisabledScreenCallbacks
import app.disabled.coroutines.DisabledUiState
import app.errordialog.NoServiceDialogController
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.observers.ErrorEventObserver
import app.util.AccountStatusConverter
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.ui.common.appbar.AppBar
import com.belnera.certme.ui.disabled.DisabledViewModel
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.launch

class FeedbackDisabledFragment :
    HiltBaseFragment(),
    TeldeZoActions,
    DisabledScreenCallbacks {
    /**
     * Scoped to this fragment, it holds the validation result, the loading flag and the send
     * events for this form.
     */
    private val feedbackViewModel by viewModels<FeedbackDisabledViewModel>()
    /**
     * Shared with the host activity, so bindState reads the state the activity publishes rather
     * than a copy of its own.
     */
    private val disabledViewModel by activityViewModels<DisabledViewModel>()
    /**
     * Remembers the last watcher added so that a later bindState call can detach it before adding
     * a new one.
     */
    private var feedbackWatcher: TextWatcher? = null

    @Inject
    lateinit var helper: NoServiceDialogController

    /**
     * Needs a created view, since every step calls requireView. It returns without binding
     * anything while the shared state is still null.
     */
    private fun bindState() {
        val state = disabledViewModel.uiStateEvents.value ?: return
        if (state !is DisabledUiState.StandardState) {
            throw Exception("Should be of type FeedbackDisabledScreenState")
        }
        val screenState = feedbackViewModel
        // A timed-out suspension is stored as a plain suspension and the pending feedback is cleared
        if (state.accountStatus == AccountStatus.SUSPENSION_TIMED_OUT) {
            screenState.navigateEvent.value = null
            // Runs in the view model's scope, so both writes carry on even after this fragment's
            // view is gone.
            screenState.viewModelScope.launch {
                screenState.accountRepository.setAccountStatus(AccountStatus.SUSPENDED)
                screenState.preferencesStorage.markSuspendedTimeoutDialogDisplayed()
            }
        }
        // Starts disabled, and only a true value from the canSubmit observer in onViewCreated
        // turns it on.
        requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = false
        requireView().findViewById<AppBar>(R.id.appBar)
            .setConfig(
                AppBarConfig(
                    state.titleResId,
                    AppBarAction.NONE,
                    false
                )
            )
        requireView().findViewById<TextView>(R.id.tvMainText).text = state.mainText
        requireView().findViewById<ImageView>(R.id.ivIcon).setImageResource(state.iconRes)
        requireView().findViewById<TextView>(R.id.tvSecondaryText).text = state.secondaryText
        // Because bindState runs again on onLoadContent, skipping this removal would stack one
        // more watcher per rebind, and checkEdit would then run once per binding on every
        // keystroke.
        feedbackWatcher?.let { requireView().findViewById<EditText>(R.id.etFeedback).removeTextChangedListener(it) }
        requireView().findViewById<EditText>(R.id.etFeedback)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // Disabled during each edit so that an old true result cannot be used before
                    // checkEdit's new result arrives through canSubmit.
                    requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = false
                }

                override fun afterTextChanged(p0: Editable?) {
                    val text = p0!!
                    // The view model does the checking, and its answer comes back through
                    // canSubmit.
                    feedbackViewModel.checkEdit(text.toString())
                }
            }.also { feedbackWatcher = it })
        requireView().findViewById<MaterialButton>(R.id.btSend)
            .setOnClickListener({
                val button = requireView().findViewById<MaterialButton>(R.id.btSend)
                // Disabling the button before sending stops a second tap from sending twice. It is
                // enabled again only by submitEvent or by the third errorEvent handler.
                if (button.isEnabled) {
                    requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = false
                    feedbackViewModel.sendFeedback(
                        requireView().findViewById<EditText>(R.id.etFeedback).text.toString(),
                        state
                    )
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_feedback_disabled, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindState()
        feedbackViewModel.navigateEvent.observe(viewLifecycleOwner) { command ->
            command?.let { navigate(it) }
        }
        feedbackViewModel.canSubmit.observe(viewLifecycleOwner) { value: Boolean ->
            requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = value
        }
        // The first two handlers show the no-service dialog, and the third enables the button
        // again so the user can retry.
        feedbackViewModel.errorEvent.observe(
            viewLifecycleOwner,
            ErrorEventObserver(
                { helper.show(requireActivity(), this) },
                { helper.show(requireActivity(), this) },
                { requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = true; Unit }
            )
        )
        // Posted at the end of sendFeedbackCoroutine once the send has returned.
        feedbackViewModel.submitEvent.observe(viewLifecycleOwner) {
            requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = true
        }
        // Only disables the button. A false value leaves it as it is, so turning it back on is up
        // to canSubmit, submitEvent and the error handler.
        feedbackViewModel.isLoading.observe(viewLifecycleOwner) { value: Boolean ->
            if (value) {
                requireView().findViewById<MaterialButton>(R.id.btSend).isEnabled = false
            }
        }
    }

    /**
     * Restart and logout both lead to the same application restart.
     */
    override fun onRestartRequested() {
        AccountStatusConverter.restart(requireActivity().application)
    }

    override fun onLogoutRequested() {
        AccountStatusConverter.restart(requireActivity().application)
    }

    override fun onLoadContent() {
        bindState()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

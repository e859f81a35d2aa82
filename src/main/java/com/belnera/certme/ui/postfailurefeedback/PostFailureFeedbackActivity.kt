/*
 * Screen for sending feedback after a failure. It connects its view model's sending, error, sent
 * and submitting LiveData to observers. It routes the send button, the cancel text and edits to
 * the feedback text to listeners that receive this activity. The view model is created lazily from
 * this activity's store, and feedbackViewModel exposes it to those collaborators. Dismissing
 * starts navigation to the main screen.
 */
package com.belnera.certme.ui.postfailurefeedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.belnera.certme.client.R
import com.google.android.material.button.MaterialButton
import app.errordialog.NoServiceDialogController
import app.feedback.ErrorDialogHandler
import app.feedback.ErrorHandler
import app.feedback.FeedbackTextWatcher
import app.feedback.FocusToggler
import app.feedback.InjectingFeedbackActivity
import app.feedback.LoadingToggler
import app.feedback.PostFailureIntentFactory
import app.ui.main.MainIntentBuilder
import navigation.InjectingNavigation
import observers.ErrorObserver
import app.ui2.Dismissable

class PostFailureFeedbackActivity : InjectingFeedbackActivity(), Dismissable {

    private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.viewModelStore

    }

    private class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

    }

    private val feedbackReason by lazy { PostFailureIntentFactory(intent.getStringExtra("POST_FAILURE_FEEDBACK_REASON").orEmpty()) }

    /**
     * Resolved on first access from this activity's ViewModelStore, so a configuration change
     * reuses the same instance and keeps its state.
     */
    private val viewModel by ViewModelLazy(
        PostFailureFeedbackViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )

    private var binding: NoServiceDialogController? = null

    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findView calls below. Their non-null casts throw if a view is absent
        // from this layout.
        setContentView(R.layout.activity_post_failure_feedback)

        onKeyboardChange(findView(R.id.clRoot) as ConstraintLayout, FocusToggler(this))
        // Each observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.isSending.observe(this, PostFailureSendingObserver(this))
        viewModel.errorMessage.observe(this, ErrorObserver(ErrorHandler(this), LoadingToggler(this), ErrorDialogHandler(this)))
        viewModel.sentEvent.observe(this, PostFailureSentObserver(this))
        viewModel.submitting.observe(this, SubmitEnabledObserver(this))
        (findView(R.id.btPrimaryAction) as MaterialButton).setOnClickListener(SendPostFailureClickListener(this))
        (findView(R.id.tvCancel) as TextView).setOnClickListener(CancelClickListener(this))
        (findView(R.id.etFeedback) as EditText).addTextChangedListener(FeedbackTextWatcher(this))
    }

    override fun dismiss() {
        InjectingNavigation.calculateIntent(
            MainIntentBuilder(flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            this,
            true
        )
    }

    /** The screen's view model, for its text watcher and its send button. */
    val feedbackViewModel: PostFailureFeedbackViewModel
        get() = viewModel

    /**
     * Returns the cached view when one is present. Otherwise it searches the hierarchy and caches
     * only a non-null hit, so a miss is searched again next time.
     */
    fun findView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null)
            return cachedView

        val foundView: View? = findViewById(id)
        if (foundView != null)
            viewCache[id] = foundView

        return foundView
    }

}

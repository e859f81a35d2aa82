/*
 * Builds the client feedback screen. In onCreate it inflates the layout, puts the ratings list in
 * a horizontal RecyclerView and sets up the app bar. It then connects the view model's sending,
 * error and sent LiveData to observers built around this activity. Taps on the send button and on
 * the app bar back action also go to helper objects that receive this activity.
 */
package com.belnera.certme.ui.feedback

import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.google.android.material.button.MaterialButton
import app.ui2.Dismissable
import errors.ErrorEventObserver
import feedback.BackPressAction
import feedback.ErrorDialogHandler
import feedback.FeedbackActionHandler
import feedback.FeedbackBaseActivity
import feedback.RatingsAdapter
import feedback.ServiceErrorHandler
import feedback.SendingObserver
import feedback.SendClickListener
import feedback.FeedbackSentObserver

/**
 * Activity that displays the client feedback screen.
 */
class FeedbackActivity : FeedbackBaseActivity(), Dismissable{

    companion object {
        const val DEFAULT_RATING = 0
    }

    /**
     * The view model is scoped to this activity, so it outlives configuration changes and keeps
     * its LiveData values across them.
     */
    private val viewModel by viewModels<FeedbackViewModel>()

    /**
     * The adapter is created on first use, which is the attach step in onCreate.
     */
    private val ratingsAdapter by lazy {
        RatingsAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_activity)
        with(ratingsAdapter) {
            findViewById<RecyclerView>(R.id.rvRatings).adapter = this
            // The list scrolls horizontally and is not laid out in reverse order.
            findViewById<RecyclerView>(R.id.rvRatings).layoutManager = LinearLayoutManager(this@FeedbackActivity,LinearLayoutManager.HORIZONTAL, false)
        }
        findViewById<AppBar>(R.id.appBar).config = AppBarConfig(R.string.label_feedback_app_bar_title, AppBarAction.NONE, true)
        viewModel.isSending.observe(this,SendingObserver(this))
        // Every error value is handed to one ErrorEventObserver, which combines the service,
        // action and dialog handlers.
        viewModel.errorMessage.observe(this,ErrorEventObserver(ServiceErrorHandler(this),FeedbackActionHandler(this),ErrorDialogHandler(this)))
        viewModel.sentEvent.observe(this,FeedbackSentObserver(this))
        findViewById<MaterialButton>(R.id.btSend).setOnClickListener(SendClickListener(this))
        findViewById<AppBar>(R.id.appBar).onBackPressed = BackPressAction(this)
    }
}

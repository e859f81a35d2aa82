/*
 * Shows the disabled screen for an AppState passed in the DISABLED_STATE intent extra, and hands
 * that state to DisabledViewModel on creation and again on every new intent. The view model's
 * streams then drive the screen. Errors go to DisabledActivityCallback and navigation events go to
 * goToLoadingIfLoadingIsStillEnabled. Close events and the back button call finishAffinity, which
 * finishes this activity and those below it with the same affinity. Loading state toggles the
 * pbLoading bar, and resume events open ResumeLandeRenActivity.
 */
package com.belnera.certme.ui.disabled

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AppState
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenActivity
import app.events.EventObserver
import app.disabled.coroutines.BaseActivity
import app.disabled.coroutines.DisabledActivityArgs
import app.disabled.coroutines.DisabledActivityCallback
import app.disabled.coroutines.RecomputeAppStateContinuation

class DisabledActivity : BaseActivity() {

    override fun launchStateCollector() {
        val model = vm
        // Starts the app state recomputation on the view model
        model.viewModelScope.launch(block = RecomputeAppStateContinuation(model, null))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    val vm: DisabledViewModel by viewModels()

    /**
     * This is lazy because the intent is only readable once the activity exists. Its first read in
     * onCreate throws if the extra is missing, which aborts creation.
     */
    private val args by lazy {
        val appState =
            intent.getParcelableExtra<AppState>("DISABLED_STATE")
                ?: throw Exception("Invalid argument")

        DisabledActivityArgs(appState, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_disabled)

        args.run {
            vm.processAppState(appState)
        }

        vm.errorSink.observe(this@DisabledActivity, EventObserver(DisabledActivityCallback(this@DisabledActivity)))

        vm.navigationEvents.observe(this@DisabledActivity) {
            goToLoadingIfLoadingIsStillEnabled(it)
        }
        vm.closeEvents.observe(this@DisabledActivity) { finishAffinity() }


        vm.uiStateEvents.observe(this@DisabledActivity) {
            renderUiState(it)
        }

        vm.loadingState.observe(this@DisabledActivity) { findViewById<View>(R.id.pbLoading)?.visibility = if (it) View.VISIBLE else View.GONE }
        vm.resumeEvents.observe(this@DisabledActivity) {
            startActivity(Intent(this, ResumeLandeRenActivity::class.java))
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent is ignored, while a new intent that lacks the extra throws, just as in
        // onCreate.
        intent?.let {
            val appState =
                it.getParcelableExtra<AppState>("DISABLED_STATE")
                    ?: throw Exception("Invalid argument")

            vm.processAppState(appState)
        }
    }
}

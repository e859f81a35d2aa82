/*
 * Lists the user's validated attributes on a screen that blocks screenshots. The view model's
 * attributes LiveData feeds a ChangeObserver bound to this activity. Both the app bar back action
 * and system back go through the back dispatcher.
 */
package com.belnera.certme.ui.validateditems

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.attribute.AttributeValidator
import app.ui.handlers.ChangeObserver
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import dagger.hilt.android.AndroidEntryPoint
import validated.InjectableActivity
import javax.inject.Inject

@AndroidEntryPoint
class ValidatedItemsActivity : InjectableActivity() {
    private val viewModelDelegate: ValidatedItemsViewModel by viewModels()

    @Inject
    lateinit var preferences: AttributeValidator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is set
        // before setContentView so the content is never shown without it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_validated_items)
        findViewById<AppBar>(R.id.appBar).config = AppBarConfig(
            R.string.label_validated_items_app_bar_title,
            AppBarAction.NONE,
            true,
        )
        viewModelDelegate.attributes.observe(this, ChangeObserver(7, this))
        findViewById<AppBar>(R.id.appBar).onBackPressed = {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Supplies syncViewModel, inherited from InjectableActivity, as this activity's data sync view
     * model.
     */
    override fun getDataSyncViewModel() = syncViewModel
}

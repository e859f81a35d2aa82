/*
 * Hosts two pages in a ViewPager that the bottom navigation switches between. onCreate sets the
 * initial session state, the selected item and the notification handler, and then attaches
 * lifecycle-bound observers. Each launch intent and each new intent go through handleIntent.
 * Extras can require biometrics, and every intent processes pending sign requests. onResume offers
 * the notification permission prompt at most once per configured interval. Dismissing that dialog
 * opens the system notification settings.
 */
package com.belnera.certme.ui.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import ui.navigation.NavigationItems
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.AppConstants
import app.callbacks.Listener
import callbacks.NotificationPermissionDialog
import app.ui.main.ScanResultCallback
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.datasync.DataSyncViewModel
import app.events.EventObserver
import app.ui.handlers.ChangeObserver
import handlers.SelectedItemObserver
import app.ui.main.AppStateNavigator
import app.ui.main.EventForwarder
import home.InjectableActivity
import app.ui.main.MainIntentBuilder
import app.ui.main.NotificationHandler
import app.ui.main.PageChangeListener
import home.PermissionResultCallback
import home.SyncEventCollector
import ui.navigation.BottomNavigationBar
import ui.navigation.NavigationItemType
import session.LockoutState
import settings.AppSettings
import app.disabled.feedback.ViewStateObserver
import androidx.fragment.app.Fragment
import app.ui.listeners.AccountNavHostFragment
import app.requests.RequestsFragment
import ui.navigation.NavigationItem

/**
 * Main Activity
 * Hosts the main pages in a ViewPager, switched through the bottom navigation.
 */
class MainActivity : InjectableActivity(), Listener {
    private val viewModel by viewModels<MainViewModel>()
    /**
     * FragmentStatePagerAdapter keeps only saved state for pages that are off screen, not the
     * fragments themselves.
     */
    private val pagerAdapter by lazy { MainPagerAdapter(supportFragmentManager) }


    /**
     * This is lazy so that the view lookup runs only after setContentView has inflated the layout.
     */
    private val bottomNavigator by lazy {
        BottomNavigationBar(findViewById(R.id.bottomNavigation))
    }

    /**
     * AndroidX requires launchers to be registered before the activity is started, and a field
     * initializer meets that requirement.
     */
    @JvmField val scanLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScanResultCallback(this)
    )

    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(0, this)
    )

    /**
     * Each extra defaults to false when it is absent. For example, an intent carrying only
     * VIDEO_VERIFICATION_JUST_COMPLETED=true sets biometricRequired and processes pending sign
     * requests, and leaves the navigation lock untouched.
     */
    fun handleIntent(intent: Intent) {
        val mainIntent = MainIntentBuilder(
            landeRenJustCompleted = intent.getBooleanExtra("VIDEO_VERIFICATION_JUST_COMPLETED", false),
            recomputeAppState = intent.getBooleanExtra("RECOMPUTE_APP_STATE", false)
        )
        with(vm) {

            if (mainIntent.landeRenJustCompleted) {
                biometricRequired = true
            }

            // This runs for every handled intent, whatever its flags.
            processPendingSignRequest()

            if (mainIntent.recomputeAppState) {
                // The qualifier makes this call the activity's method and not a member of vm
                // inside the with block.
                this@MainActivity.updateNavigationLock(false)
            }
        }
    }

    class MainPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        /**
         * getItem maps position 0 to the account host and every other position to requests, so
         * this count must match those two branches.
         */
        val pageCount = 2

        override fun getCount(): Int {
            return pageCount
        }

        /** Page 0 is the account (in its navigation host), page 1 the requests. */
        override fun getItem(position: Int): Fragment = if (position == 0) AccountNavHostFragment() else RequestsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This is true only while the current session state is ExpiredLockState. It is set before
        // any observer is attached.
        vwm.stateTrigger.value = vwm.appSessionService.currentState() is LockoutState.ExpiredLockState

        findViewById<ViewPager>(R.id.vpContainer).adapter = pagerAdapter
        with(vm){
            // The observer at 232 is attached later, but LiveData delivers the current value once
            // the observer becomes active, so this initial selection still reaches it.
            selectedNavigationItem.value = NavigationItems.find(
                AppConstants.menuItems, NavigationItemType.DEFAULT
            )
           // onNewIntent registers a handler here as well.
           notificationConsumerService.register(NotificationHandler(vm))
        }


        with(findViewById<ViewPager>(R.id.vpContainer)){
            addOnPageChangeListener(PageChangeListener(this@MainActivity))
        }
        with(bottomNavigator){
            onItemSelected = EventForwarder(this@MainActivity) as (NavigationItem) -> Unit
        }
        with(vm){
            // These observers follow this activity's lifecycle and receive values only while it is
            // started.
            errorSink.observe(this@MainActivity,EventObserver(AppStateNavigator(this@MainActivity)))
            selectedNavigationItem.observe(this@MainActivity,SelectedItemObserver(2, this@MainActivity))
            isSyncing.observe(this@MainActivity,ChangeObserver(3, this@MainActivity))
            pendingRequestCount.observe(this@MainActivity,ViewStateObserver(2, this@MainActivity))
        }

        // Handle initial intent when the activity is first created
        handleIntent(intent)
    }

    // Override onNewIntent to handle new intents when the activity is already running
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        with(vm){
            // On a new intent, sync is collected again, with progress going to isSyncing and
            // failures to syncErrorEvent.
            collectIn(isSyncing, syncErrorEvent, SyncEventCollector(this, null))
            notificationConsumerService.register(NotificationHandler(vm))
        }
        handleIntent(intent)
    }


    override fun getDataSyncViewModel(): DataSyncViewModel = vm

    fun showNotificationPermissionDialog() {
        // The same tag is used for the lookup and for show, so a second dialog is not added while
        // one is already attached.
        if (supportFragmentManager.findFragmentByTag("javaClass")!=null)
            return

        NotificationPermissionDialog()
            .show(supportFragmentManager,"javaClass")
    }

    override fun onDismiss() {
        // The app notification settings action exists only from API 26, so older devices fall back
        // to the general app settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } else {
            AppSettings.openAppSettings(this)
        }
    }

    /**
     * Cancelling the dialog does nothing.
     */
    override fun onCancel() {
        return
    }

    override fun onResume() {
        super.onResume()
        with(vm) {
            val currentTime = System.currentTimeMillis()
            // Elapsed milliseconds are divided by 1000 with truncation. For example, 59 999 ms
            // becomes 59 seconds, which fails an interval of 60, while 90 000 ms becomes 90 and
            // passes if notifications are off.
            val shouldPrompt =
                (((currentTime - preferencesStorage.getLastPromptTime()) / 1000).toInt()
                        >= appConfig.allowNotificationsDialogShowMinimumIntervalInSeconds &&
                        !notificationManager.areNotificationsEnabled())

            if (shouldPrompt) {
                // Update prompt time preemptively
                preferencesStorage.setLastPromptTime(System.currentTimeMillis())

                // From API 33, posting notifications is a runtime permission. The app's own dialog
                // is shown only when a rationale is due; otherwise the system request is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        showNotificationPermissionDialog()
                    } else {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                } else {
                    showNotificationPermissionDialog()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS2 = 0
    }

    /**
     * This runs at construction, before onCreate, and sets the base class's back handling and the
     * message shown before exiting.
     */
    init {
        isBackEnabled = true
        exitMessageRes = R.string.label_general_press_again_to_exit
    }

    /**
     * All three extras are read, but only requestRefresh triggers an action here. A result without
     * data is ignored.
     */
    override fun onActivityResultReceived(activityResult: ActivityResult) {
        activityResult.data?.let {
            val mainIntent = MainIntentBuilder(
                landeRenJustCompleted = it.getBooleanExtra("VIDEO_VERIFICATION_JUST_COMPLETED", false),
                requestRefresh = it.getBooleanExtra("REQUEST_REFRESH", false),
                recomputeAppState = it.getBooleanExtra("RECOMPUTE_APP_STATE", false)
            )
            if (mainIntent.requestRefresh)
                vm.processPendingSignRequest()
        }
    }

    /**
     * Every access returns the same activity-scoped view model.
     */
    val vm: MainViewModel
        get() = viewModel

    /** The bottom navigation, for the page listener and the selection observer. */
    val navigationBar: BottomNavigationBar
        get() = bottomNavigator

    fun getMainViewModel(): MainViewModel = vm
    /**
     * This property calls getViewModel() each time it is read. It is used only for the session
     * state in onCreate.
     */
    private val vwm
        get() = getViewModel()

}

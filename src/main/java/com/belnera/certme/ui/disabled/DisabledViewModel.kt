/*
 * Turns an AppState into the screen shown while the app is disabled, and handles that screen's
 * buttons. processAppState drops repeats and any state whose database is not Enabled. For the
 * rest, a coroutine picks one DisabledUiState: an available update comes first, then the device's
 * security problem, then the account's status. Several of these cases also start a wipe of keys
 * and database and clear four preference flags. The chosen state is published on uiStateEvents,
 * and the button handlers later read that same value back, so they only act on the last state
 * published.
 */
package com.belnera.certme.ui.disabled

import androidx.lifecycle.viewModelScope
import app.disabled.coroutines.DisabledUiState
import app.errordialog.NoServiceDialogController
import app.events.SingleLiveEvent
import app.onboarding.CreateAccountViewModel
import app.prefs.PreferencesStorage
import app.services.SessionRefresher
import app.state.AppStateService
import app.data.repository.AccountRepository
import app.data.repository.AppVersionRepository
import app.data.repository.SecurityRepository
import callbacks.SuspendStringCallback
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AppState
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.data.models.DeviceState
import errors.ScreenStateException
import keystore.KeyStoreService
import kotlinx.coroutines.launch
import app.disabled.coroutines.createNewAccount

/**
 * Of its own parameters, preferencesStorage, appVersionRepository and databaseClearService are
 * used here directly. The rest go to CreateAccountViewModel, whose account creation the primary
 * button reuses through createNewAccount.
 */
class DisabledViewModel(
    val preferencesStorage: PreferencesStorage,
    private val appVersionRepository: AppVersionRepository,
    keystoreService: KeyStoreService,
    val databaseClearService: SessionRefresher,
    termsRepository: SecurityRepository,
    appStateService: AppStateService,
    accountRepository: AccountRepository,
    legalDocsService: SuspendStringCallback,
    noServiceHandler: NoServiceDialogController,
) : CreateAccountViewModel(
    accountRepository,
    termsRepository,
    appStateService,
    keystoreService,
    legalDocsService,
    noServiceHandler
) {

    /**
     * This delivers each state to the screen, and its current value also records what is shown.
     * onPrimaryButtonClick and onSecondaryButtonClick both branch on it. Before the first publish
     * the value is null.
     */
    val uiStateEvents = SingleLiveEvent<DisabledUiState>()
    val navigationEvents = SingleLiveEvent<Unit>()

    /**
     * Holds the last state that passed both checks in processAppState. It is set before the
     * coroutine runs, so a state counts as handled even if building its screen later throws.
     */
    private var lastProcessedAppState: AppState? = null

    fun processAppState(appState: AppState) {
        // Repeated deliveries of an equal AppState are dropped, so the wipe and preference reset
        // below do not run twice for the same state.
        if (this.lastProcessedAppState == appState) return

        val databaseState = appState.databaseState
        // Only an Enabled database carries the update flag and the account fields used below. Any
        // other database state is ignored and not recorded, so the check above keeps comparing
        // against the previous enabled state.
        if (databaseState !is DatabaseState.Enabled) return

        this.lastProcessedAppState = appState

        // The version lookup below suspends, so the whole choice runs in viewModelScope. The
        // result is published when the coroutine finishes, not before this method returns.
        viewModelScope.launch {
            // Branch order sets precedence: an available update wins over every device problem,
            // and any device problem wins over account status. For example, a ROOTED device with
            // an update available gets the update screen, and no keys or data are deleted.
            val state = when {
                databaseState.hasUpdateAvailable -> {
                    // The repository may return null. In that case an empty version string is
                    // shown.
                    val appVersion = appVersionRepository.getAppVersion(false)
                    // A found version's name becomes the single entry of the list passed as
                    // primaryButtonText. For example, a versionName of "2.1" gives ["2.1"].
                    val textWithVersion = listOf(
                        appVersion?.versionName ?: ""
                    )
                    DisabledUiState.ButtonsState(
                        appState = appState,
                        accountStatus = databaseState.accountStatus,
                        titleResId = null,
                        textResId = R.string.label_disabled_app_update_main_text,
                        graphicResId = null,
                        layoutResId = R.layout.fragment_generic_disabled_with_main_text_secondary_text_and_buttons,
                        secondaryTextResId = R.string.label_disabled_app_update_secondary_text,
                        primaryButtonResId = R.string.label_disabled_app_update_update_now,
                        primaryButtonText = textWithVersion
                    )
                }
                appState.deviceState == DeviceState.ROOTED -> {
                    // This starts before the account is checked, so on a rooted device the keys
                    // and database are wiped even when no account exists.
                    launchStateUpdate()
                    // With no account, the first texts are shown and preferences are untouched. An
                    // existing account gets main_text2 and a preference reset, with
                    // secondary_text2 when enrolled and secondary_text3 when not.
                    when {
                        !databaseState.accountExists -> DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_rooted_title,
                            textResId = R.string.label_disabled_rooted_main_text,
                            graphicResId = R.drawable.ic_phone_with_x,
                            secondaryTextResId = R.string.label_disabled_rooted_secondary_text
                        )
                        databaseState.accountIsEnrolled -> {
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_rooted_title,
                                textResId = R.string.label_disabled_rooted_main_text2,
                                graphicResId = R.drawable.ic_phone_with_x,
                                secondaryTextResId = R.string.label_disabled_rooted_secondary_text2
                            )
                        }
                        else -> {
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_rooted_title,
                                textResId = R.string.label_disabled_rooted_main_text2,
                                graphicResId = R.drawable.ic_phone_with_x,
                                secondaryTextResId = R.string.label_disabled_rooted_secondary_text3
                            )
                        }
                    }
                }
                appState.deviceState == DeviceState.HAS_UNSECURE_ELEMENT -> {
                    launchStateUpdate()
                    val isFirstOSVersionStart = appState.firstAppStartSinceUpdate
                    val hasEnrolledAccount = databaseState.accountIsEnrolled

                    // Only an enrolled account on its first start since an update gets the
                    // data-deleted graphic and a preference reset. Every other combination,
                    // including an enrolled account on a later start, gets title2 and the shield
                    // graphic, and preferences stay as they are.
                    if (hasEnrolledAccount && isFirstOSVersionStart) {
                        resetPreferences()
                        DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_no_secure_element_title,
                            textResId = R.string.label_disabled_no_secure_element_main_text,
                            graphicResId = R.drawable.ic_data_deleted_activate_secure_element,
                            secondaryTextResId = R.string.label_disabled_no_secure_element_secondary_text
                        )
                    } else {
                        DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_no_secure_element_title2,
                            textResId = R.string.label_disabled_no_secure_element_main_text,
                            graphicResId = R.drawable.ic_phone_shield,
                            secondaryTextResId = R.string.label_disabled_no_secure_element_secondary_text2
                        )
                    }
                }
                appState.deviceState == DeviceState.BIOMETRIC_AUTH_NOT_SUPPORTED -> {
                    launchStateUpdate()
                    val isFirstOSVersionStart = appState.firstAppStartSinceUpdate
                    val hasEnrolledAccount = databaseState.accountIsEnrolled
                    // This follows the same rule as the secure element case. An enrolled account
                    // on its first start since an update gets the data-deleted biometrics graphic
                    // and a reset; otherwise title2 and the plain biometrics graphic are shown
                    // without a reset.
                    if (hasEnrolledAccount && isFirstOSVersionStart) {
                        resetPreferences()
                        DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_no_biometric_auth_support_title,
                            textResId = R.string.label_disabled_no_biometric_auth_support_main_text,
                            graphicResId = R.drawable.ic_data_deleted_activate_biometrics,
                            secondaryTextResId = R.string.label_disabled_no_biometric_auth_support_secondary_text
                        )
                    } else {
                        DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_no_biometric_auth_support_title2,
                            textResId = R.string.label_disabled_no_biometric_auth_support_main_text,
                            graphicResId = R.drawable.ic_phone_with_biometrics,
                            secondaryTextResId = R.string.label_disabled_no_biometric_auth_support_secondary_text2
                        )
                    }
                }
                appState.deviceState == DeviceState.BIOMETRIC_AUTH_NOT_ENABLED -> {
                    launchStateUpdate()
                    val hasEnrolledAccount = databaseState.accountIsEnrolled
                    val hasAccount = databaseState.accountExists
                    val isFirstOSVersionStart = appState.firstAppStartSinceUpdate
                    // The checks run in order, so each later one assumes the earlier ones failed.
                    // No account gives the first texts. An account that is not enrolled gets a
                    // reset and main_text2. An enrolled account on its first start since an update
                    // gets the first texts without a reset. An enrolled account on a later start
                    // gets title2, secondary_text3 and a reset.
                    when {
                        !hasAccount -> {
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_biometric_auth_not_enabled_title,
                                textResId = R.string.label_disabled_biometric_auth_not_enabled_main_text,
                                graphicResId = R.drawable.ic_phone_with_biometrics_and_check_mark,
                                secondaryTextResId = R.string.label_disabled_biometric_auth_not_enabled_secondary_text
                            )
                        }
                        !hasEnrolledAccount -> {
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_biometric_auth_not_enabled_title,
                                textResId = R.string.label_disabled_biometric_auth_not_enabled_main_text2,
                                graphicResId = R.drawable.ic_phone_with_biometrics_and_check_mark,
                                secondaryTextResId = R.string.label_disabled_biometric_auth_not_enabled_secondary_text2
                            )
                        }
                        // Example: an enrolled account with firstAppStartSinceUpdate true lands
                        // here and keeps its preferences. The same account with it false falls to
                        // else and has them reset.
                        isFirstOSVersionStart -> {
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_biometric_auth_not_enabled_title,
                                textResId = R.string.label_disabled_biometric_auth_not_enabled_main_text,
                                graphicResId = R.drawable.ic_phone_with_biometrics_and_check_mark,
                                secondaryTextResId = R.string.label_disabled_biometric_auth_not_enabled_secondary_text
                            )
                        }
                        else -> {
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_biometric_auth_not_enabled_title2,
                                textResId = R.string.label_disabled_biometric_auth_not_enabled_main_text2,
                                graphicResId = R.drawable.ic_phone_with_biometrics_and_check_mark,
                                secondaryTextResId = R.string.label_disabled_biometric_auth_not_enabled_secondary_text3
                            )
                        }
                    }
                }
                appState.deviceState == DeviceState.NO_LOCK_SCREEN_SECURITY -> {
                    launchStateUpdate()
                    val hasEnrolledAccount = databaseState.accountIsEnrolled
                    val hasAccount = databaseState.accountExists
                    val isFirstOSVersionStart = appState.firstAppStartSinceUpdate
                    // This uses the same order as the biometric case. The difference is that an
                    // enrolled account on its first start since an update gets a ButtonsState
                    // whose only button is cancel, which onSecondaryButtonClick turns into a close
                    // event.
                    when {
                        !hasAccount -> {
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_no_lock_screen_security_title,
                                textResId = R.string.label_disabled_no_lock_screen_security_main_text,
                                graphicResId = R.drawable.ic_phone_unlocked_with_check_mark,
                                secondaryTextResId = R.string.label_disabled_no_lock_screen_security_secondary_text
                            )
                        }
                        // An account that exists but is not enrolled gets a reset, main_text2 and
                        // the plain unlocked graphic, while the secondary text stays the first
                        // one.
                        !hasEnrolledAccount -> {
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_no_lock_screen_security_title,
                                textResId = R.string.label_disabled_no_lock_screen_security_main_text2,
                                graphicResId = R.drawable.ic_phone_unlocked,
                                secondaryTextResId = R.string.label_disabled_no_lock_screen_security_secondary_text
                            )
                        }
                        isFirstOSVersionStart -> {
                            DisabledUiState.ButtonsState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_no_lock_screen_security_title,
                                textResId = R.string.label_disabled_no_lock_screen_security_main_text2,
                                graphicResId = R.drawable.ic_phone_unlocked_with_check_mark,
                                secondaryTextResId = R.string.label_disabled_no_lock_screen_security_secondary_text,
                                secondaryButtonResId = R.string.label_general_cancel,
                                layoutResId = R.layout.fragment_generic_disabled_with_main_text_graphic_secondary_text_and_buttons
                            )
                        }
                        else -> {
                            // An enrolled account on a later start gets title2, secondary_text2,
                            // the plain unlocked graphic and a reset.
                            resetPreferences()
                            DisabledUiState.StandardState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_no_lock_screen_security_title2,
                                textResId = R.string.label_disabled_no_lock_screen_security_main_text2,
                                graphicResId = R.drawable.ic_phone_unlocked,
                                secondaryTextResId = R.string.label_disabled_no_lock_screen_security_secondary_text2
                            )
                        }
                    }
                }
                // Unlike the other device cases, weak biometrics neither wipes keys and data nor
                // resets preferences.
                appState.deviceState == DeviceState.UNLOCKED_WITH_WEAK_BIOMETRICS -> {
                    DisabledUiState.StandardState(
                        appState = appState,
                        accountStatus = databaseState.accountStatus,
                        titleResId = R.string.label_disabled_unlocked_with_weak_biometrics_title,
                        textResId = R.string.label_disabled_unlocked_with_weak_biometrics_main_text,
                        graphicResId = R.drawable.ic_phone_with_biometrics_and_check_mark,
                        secondaryTextResId = R.string.label_disabled_unlocked_with_weak_biometrics_secondary_text
                    )
                }
                else -> {
                    // This is reached only when no update is pending and the device has no listed
                    // problem. A missing account or an enabled status leaves this screen nothing
                    // to show. Throwing here ends the coroutine before the assignment at its end,
                    // so no new state is published.
                    if (!databaseState.accountExists) throw ScreenStateException(0)
                    val accountStatus = databaseState.accountStatus
                    if (accountStatus != null && AccountStatus.isEnabled(accountStatus)) throw ScreenStateException(0)
                    // A null status passes the check above and lands in the final else, which
                    // throws the same way. Any status not listed here does too.
                    when (databaseState.accountStatus) {
                        // A pending video verification gets a SimpleState that carries only the
                        // app state and the status, with no texts or graphics.
                        AccountStatus.PENDING_VIDEO_VERIFICATION -> {
                            DisabledUiState.SimpleState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus
                            )
                        }
                        // Suspended accounts, timed out or not, share one screen and keep their
                        // keys, data and preferences.
                        AccountStatus.SUSPENDED, AccountStatus.SUSPENSION_TIMED_OUT -> DisabledUiState.StandardState(
                            appState = appState,
                            accountStatus = databaseState.accountStatus,
                            titleResId = R.string.label_disabled_account_suspended_title,
                            textResId = R.string.label_disabled_account_suspended_main_text,
                            graphicResId = R.drawable.ic_phone_with_x,
                            secondaryTextResId = R.string.label_disabled_account_suspended_secondary_text
                        )
                        // A revoked account is wiped and reset and gets two buttons. The primary
                        // button creates a new account. The secondary button opens the uninstall
                        // prompt, because onSecondaryButtonClick checks for REVOKED.
                        AccountStatus.REVOKED -> {
                            launchStateUpdate()
                            resetPreferences()
                            DisabledUiState.ButtonsState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_revoked_app_bar_title,
                                textResId = R.string.label_disabled_revoked_main_text,
                                graphicResId = R.drawable.ic_revoke_identity_graphic,
                                secondaryTextResId = null,
                                primaryButtonResId = R.string.label_disabled_create_button,
                                secondaryButtonResId = R.string.label_disabled_uninstall_button,
                                layoutResId = R.layout.fragment_generic_disabled_with_main_text_graphic_and_buttons,
                            )
                        }
                        // A failed reactivation is wiped and reset like a revocation, but it
                        // offers only the create button and uses a layout that spaces its parts
                        // apart.
                        AccountStatus.REACTIVATION_FAILED -> {
                            launchStateUpdate()
                            resetPreferences()
                            DisabledUiState.ButtonsState(
                                appState = appState,
                                accountStatus = databaseState.accountStatus,
                                titleResId = R.string.label_disabled_reactivation_failed_app_bar_title,
                                textResId = R.string.label_disabled_reactivation_failed_main_text,
                                graphicResId = R.drawable.ic_file_id,
                                primaryButtonResId = R.string.label_disabled_create_button,
                                layoutResId = R.layout.fragment_generic_disabled_with_main_text_graphic_and_buttons_spaced_between,
                            )
                        }
                        else -> throw ScreenStateException(0)
                    }
                }
            }
            // This runs only after a branch returns a state. A branch that throws leaves the
            // previous value in place.
            uiStateEvents.value = state
        }
    }

    /* The names that creating a new account uses. */
    val securityRepository: SecurityRepository
        get() = termsRepository

    /**
     * Exposes errorSink to the screen as a star-projected event.
     */
    val events: SingleLiveEvent<*>
        get() = errorSink

    /**
     * The disabled screen's main button: the app store's page for an update, otherwise a new
     * account in place of the revoked or failed one.
     */
    fun onPrimaryButtonClick() {
        // Before any state is published, a click does nothing.
        val state = uiStateEvents.value ?: return
        // The update flag is read from the stored state's own AppState, so the action matches the
        // screen currently shown. Any state without an update, such as a revoked or failed
        // account, creates an account instead.
        if ((state.appState.databaseState as? DatabaseState.Enabled)?.hasUpdateAvailable == true) {
            val context = app.core.VerificationApplication.instance
            // The application instance is not an Activity, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK. The store details page is built from this app's own package
            // name.
            context.startActivity(
                android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            // createNewAccount suspends, so it runs in viewModelScope and is cancelled along with
            // it.
            viewModelScope.launch { createNewAccount() }
        }
    }

    /* What the pending video verification's screen reports */

    /** Opens the verification's resumption: its verified attributes, or its failure. */
    val resumeEvents = SingleLiveEvent<Unit>()

    /**
     * Passes the verification screen's progress flag on to the inherited loadingState.
     */
    fun onLoadingStateChange(showProgress: Boolean) {
        loadingState.value = showProgress
    }

    /** The verified attributes are loaded: the app stays closed while the user confirms them. */
    fun onDisableApp() {
        // Any call emits the event. It takes no input and keeps no state of its own.
        resumeEvents.value = Unit
    }

    fun onErrorStateChange(state: app.verification.service.VerificationState) {
        // Only an unrecoverable error triggers the resumption. Other error states and every
        // non-error state are ignored here.
        if (state is app.verification.service.VerificationState.ErrorState.UnrecoverableError) resumeEvents.value = Unit
    }

    /** Cancel closes the app, as back does on this screen. */
    val closeEvents = SingleLiveEvent<Unit>()

    /** The disabled screen's second button: a revoked account uninstalls the app, cancel closes it. */
    fun onSecondaryButtonClick() {
        // Any status other than REVOKED closes the app. This includes the case where nothing has
        // been published yet, because a null state's status compares as null.
        if (uiStateEvents.value?.accountStatus != AccountStatus.REVOKED) {
            closeEvents.value = Unit
            return
        }
        val context = app.core.VerificationApplication.instance
        // ACTION_DELETE with a package URI asks the system to uninstall this app. The new-task
        // flag is needed for the same reason as with the store intent.
        context.startActivity(
            android.content.Intent(android.content.Intent.ACTION_DELETE, android.net.Uri.fromParts("package", context.packageName, null))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * This is launched as its own coroutine and not awaited, so the caller builds and publishes
     * the screen without waiting for the wipe.
     */
    private fun launchStateUpdate() {
        viewModelScope.launch {
            // Keys are deleted before the database is cleared. If deleteAllKeys throws,
            // clearDatabase does not run.
            keystoreService.deleteAllKeys()
            databaseClearService.clearDatabase()
        }
    }

    /**
     * Runs synchronously inside the coroutine that builds the state, so all four flags are cleared
     * before that state is published.
     */
    private fun resetPreferences() {
        preferencesStorage.setLocalOptOutPending(false)
        preferencesStorage.setLocalOptInPending(false)
        preferencesStorage.setReactivateWithDrawingRequired(false)
        preferencesStorage.setLastFailingAccountStatus(null)
    }
}

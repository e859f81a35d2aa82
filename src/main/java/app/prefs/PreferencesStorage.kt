package app.prefs

import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.DataLink
import com.belnera.certme.data.models.PendingLandeRen
import java.math.BigInteger

/**
 * The app's stored state, kept by AppStateStore. The functions at the end are the names that some
 * callers use for the same stored values.
 */
interface PreferencesStorage {
    var dataLink: DataLink?
    var firstAppStartSinceUpdate: Boolean
    var appStateAccountExists: Boolean
    var appStateAccountIsActive: Boolean
    var appStateAccountStatus: AccountStatus
    var suspendedTimestampMillis: Long
    val suspendedTimeoutDialogDisplayed: Boolean
    fun markSuspendedTimeoutDialogDisplayed()
    val didInitiateSelfSuspend: Boolean
    fun setDidInitiateSelfSuspend()
    var clientRegistryFeelessNonce: BigInteger
    var base64EncryptedKeyStoreCipherText: String
    var base64EncryptedKeyStoreInitializationVector: String
    var lastReportedPushNotificationTokenHash: String
    var appSessionFailedAuthAttempts: Int
    var appSessionLastFailedAuthTimestamp: Long
    var appSessionLastAuthTimestamp: Long
    var appSessionLostFocusTimestamp: Long
    var appSessionIsBiometricsPermanentLockout: Boolean
    var appSessionIsAuthenticated: Boolean
    val appSessionIsAuthenticatedLiveData: BooleanPrefLiveData
    var allowNotificationsDialogLastShownTimestamp: Long
    var address: String
    var languageCode: String
    val firstAppOpen: Boolean
    fun setFirstAppOpen()
    var masterKeyAlias: String
    var pendingLandeRen: PendingLandeRen?

    // The key store's names

    var keyStoreCipherText: String
        get() = base64EncryptedKeyStoreCipherText
        set(value) { base64EncryptedKeyStoreCipherText = value }

    var keyStoreIv: String
        get() = base64EncryptedKeyStoreInitializationVector
        set(value) { base64EncryptedKeyStoreInitializationVector = value }

    // The app session's names

    fun getAttemptCount(): Int = appSessionFailedAuthAttempts

    fun setAttemptCount(attempts: Int) { appSessionFailedAuthAttempts = attempts }

    /** When the last failed attempt started the lockout. */
    fun getLockoutStartTime(): Long = appSessionLastFailedAuthTimestamp

    fun setLockoutStartTime(timestamp: Long) { appSessionLastFailedAuthTimestamp = timestamp }

    fun getLastAttemptTime(): Long = appSessionLastAuthTimestamp

    fun setLastAuthTime(timestamp: Long) { appSessionLastAuthTimestamp = timestamp }

    fun getFocusLossTime(): Long = appSessionLostFocusTimestamp

    fun setFocusLossTime(timestamp: Long) { appSessionLostFocusTimestamp = timestamp }

    /**
     * The flag that a LockState carries as "authenticated": biometrics are permanently locked out
     * until a device credential check. The session's own flag is [isFocusLossRecorded].
     */
    fun isAuthenticated(): Boolean = appSessionIsBiometricsPermanentLockout

    /** Written with each attempt: whether biometrics are permanently locked out. */
    fun setLastAttemptSuccessful(lockout: Boolean) { appSessionIsBiometricsPermanentLockout = lockout }

    /** Whether the session is authenticated, so that a focus loss is recorded. */
    fun isFocusLossRecorded(): Boolean = appSessionIsAuthenticated

    fun setAuthenticated(authenticated: Boolean) { appSessionIsAuthenticated = authenticated }

    fun getAuthenticatedLiveData(): BooleanPrefLiveData = appSessionIsAuthenticatedLiveData

    // The account repository's and the app state's names

    fun setSuspendedAt(millis: Long) { suspendedTimestampMillis = millis }

    fun getSuspensionStartTime(): Long = suspendedTimestampMillis

    fun setNonce(nonce: BigInteger) { clientRegistryFeelessNonce = nonce }

    fun getStoredNonce(): BigInteger = clientRegistryFeelessNonce

    fun getStoredAddress(): String = address

    fun setAccountActive(isActive: Boolean) { appStateAccountIsActive = isActive }

    fun isAccountActive(): Boolean = appStateAccountIsActive

    fun setRegistered(exists: Boolean) { appStateAccountExists = exists }

    fun setAccountPresent(isPresent: Boolean) { appStateAccountExists = isPresent }

    fun setAccountStatus(accountStatus: AccountStatus) { appStateAccountStatus = accountStatus }

    fun setLastAccountStatus(accountStatus: AccountStatus) { appStateAccountStatus = accountStatus }

    fun getLastAccountStatus(): AccountStatus = appStateAccountStatus

    // The push token reporting's names

    fun getPushTokenHash(): String = lastReportedPushNotificationTokenHash

    fun setPushTokenHash(tokenHash: String) { lastReportedPushNotificationTokenHash = tokenHash }

    /** The names that the main screen uses for [allowNotificationsDialogLastShownTimestamp]. */
    fun getLastPromptTime(): Long = allowNotificationsDialogLastShownTimestamp

    fun setLastPromptTime(timestamp: Long) { allowNotificationsDialogLastShownTimestamp = timestamp }

    /** The names that the start's install check uses: the first open after an install or an update is pending. */
    fun isUpdateCheckPending(): Boolean = firstAppOpen

    fun clearUpdateCheckPending() = setFirstAppOpen()

    fun setAppUpdated(updated: Boolean) { firstAppStartSinceUpdate = updated }
}

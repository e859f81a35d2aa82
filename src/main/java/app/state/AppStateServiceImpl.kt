/*
 * Works out and caches the app's AppState by combining a classification of how secure the device
 * is with the account status reconciled between local storage and the remote client contract.
 * fetchAppState runs computeAppState, which wraps ensureKeyGenerationAndComputeAppState in retry
 * handling: one retry for retryable keystore errors, and a wait on the no-internet dialog for
 * network errors. ensureKeyGenerationAndComputeAppState classifies the device first, through
 * isRooted, the lock screen, biometrics and the keystore. It returns early for untrusted devices,
 * unsynced data or retried calls. Otherwise it reconciles the account and writes the outcome back
 * to PreferencesStorage, which those early returns read on later calls.
 */
package app.state

import android.app.KeyguardManager
import android.os.Build
import android.security.keystore.UserNotAuthenticatedException
import app.authfailed.BiometricAvailability
import app.config.ConfigProvider
import app.contract.ContractService
import app.data.repository.AccountRepository
import app.data.repository.AttributeRepository
import app.errordialog.NoServiceDialogController
import app.util.isKeystoreRetryable
import app.util.isNetworkError
import app.prefs.PreferencesStorage
import app.root.RootDetector
import app.root.StateHolder
import app.services.AddressValidator
import app.services.PendingRegistrationFlag
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.AppState
import com.belnera.certme.data.models.ClientStatus
import com.belnera.certme.data.models.DatabaseState
import com.belnera.certme.data.models.DeviceState
import com.scottyab.rootbeer.RootBeerNative
import errors.CryptoAuthenticationException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Scanner
import keystore.KeyStoreService

class AppStateServiceImpl(
    private val accountManager: AccountRepository,
    private val blockchainStateStore: AttributeRepository,
    private val keyStore: KeyStoreService,
    private val configProvider: ConfigProvider,
    private val clientApi: ContractService,
    private val rootDetector: RootDetector,
    private val biometricAuth: BiometricAvailability,
    private val keyguardManager: KeyguardManager,
    private val localState: PreferencesStorage,
    private val accountValidator: AddressValidator,
    private val appUpdateService: PendingRegistrationFlag,
    private val networkState: NoServiceDialogController
) : AppStateService {

    /**
     * Last result stored by fetchAppState. It stays null until a fetch completes, and a fetch that
     * throws leaves the previous value in place.
     */
    private var state: AppState? = null

    override suspend fun fetchAppState(retried: Boolean, forceRefreshAccount: Boolean): AppState? {
        val mAppState = computeAppState(retried = retried, forceRefreshAccount = forceRefreshAccount)
        state = mAppState
        return mAppState
    }

    /**
     * Never recomputes; returns whatever the most recent successful fetchAppState stored.
     */
    override fun getCurrentAppState(): AppState? {
        return state
    }

    private suspend fun computeAppState(retried: Boolean, forceRefreshAccount: Boolean): AppState? {
        try {
            return ensureKeyGenerationAndComputeAppState(
                retried = retried,
                forceRefreshAccount = forceRefreshAccount
            )
        } catch (e: Exception) {
            // A retryable keystore failure gets exactly one more attempt, with retried = true.
            // That flag makes the second attempt stop at the early return in
            // ensureKeyGenerationAndComputeAppState, so it reuses persisted values instead of
            // calling the network.
            if (e.isKeystoreRetryable() && !retried) {
                return computeAppState(retried = true, forceRefreshAccount = forceRefreshAccount)
            }
            // On a network error the call suspends until the no-internet dialog resolves. If it
            // reports no connection, the app is told to exit and null is returned. Otherwise the
            // whole computation runs again with the same flags, and there is no limit on how many
            // rounds this can take.
            if (e.isNetworkError(returnNoException = true)) {
                val hasInternet = networkState.awaitNoInternetDialog(true)
                if (!hasInternet) {
                    networkState.exitApp()
                    return null
                }
                return computeAppState(retried = retried, forceRefreshAccount = forceRefreshAccount)
            }
            // Any other exception, or a second keystore failure, propagates to the caller of
            // fetchAppState.
            throw e
        }
    }

    /**
     * Decides which Account the app should treat as current, using the locally stored account and
     * the status the client contract reports for its address. When the status changed, it returns
     * the account re-read after the update.
     */
    suspend fun computeAccountFromLocalAndBlockchainStates(forceRefreshAccount: Boolean): Account? {
        val account: Account? = accountManager.getAccount()

        if (account == null) {
            // Check if there is pending registration
            val pendingAccountAddress = localState.getStoredAddress()
            if (accountValidator.isValidAddress(pendingAccountAddress)) {
                val accountInfo = clientApi.getClientStatus(pendingAccountAddress)
                val accountStatus = AccountStatus.fromClientStatus(accountInfo)
                // A pending address that the contract reports as UNKNOWN or ACTIVE counts as
                // having no account. Any other status yields an empty account that carries only
                // that status.
                return if (accountStatus == AccountStatus.UNKNOWN || accountStatus == AccountStatus.ACTIVE) {
                    null
                } else {
                    Account.createEmptyWithStatus(
                        status = accountStatus
                    )
                }
            }
            return null
        }

        val accountInfo = clientApi.getClientStatus(account.address)
        val accountStatus = AccountStatus.fromClientStatus(accountInfo)

        // With forceRefreshAccount the remote status is written unconditionally, UNKNOWN included.
        // For example, local SUSPENDED and remote ACTIVE stores ACTIVE and skips the suspension
        // handling below.
        if (forceRefreshAccount) {
            if (accountStatus == account.accountStatus) {
                return account
            }
            accountManager.setAccountStatus(accountStatus)
            return accountManager.getAccount()
        }

        // Without a forced refresh, an UNKNOWN remote status is ignored and the stored account is
        // kept unchanged.
        if (accountStatus != AccountStatus.UNKNOWN && accountStatus != account.accountStatus) {
            // True only when the local status is SUSPENDED or SUSPENSION_TIMED_OUT and the
            // contract reports the client as ENROLLED, meaning the chain no longer shows the
            // suspension.
            val forceRefreshAttributes = (
                    account.accountStatus == AccountStatus.SUSPENDED ||
                            account.accountStatus == AccountStatus.SUSPENSION_TIMED_OUT
                    )
                    && accountInfo == ClientStatus.ENROLLED
            if (forceRefreshAttributes) {
                if (localState.didInitiateSelfSuspend) {
                    val currentNonce = clientApi.getNonce(account)
                    val nextBlockNonce = localState.getStoredNonce()
                    // If the account's current nonce on the contract is greater than the stored
                    // nonce, newer activity exists and reactivation is attempted. Otherwise the
                    // suspension is kept, and only its timeout is evaluated.
                    if (currentNonce > nextBlockNonce) {
                        tryReactivate()
                    } else {
                        val suspendedSince = localState.getSuspensionStartTime()
                        val suspensionTimeout = configProvider.getConfig().suspensionTimeoutMilliseconds
                        val suspendedUntilNextStart = localState.suspendedTimeoutDialogDisplayed
                        // For example, suspendedSince = 1000, timeout = 500 and now = 1600 gives
                        // 600 > 500, so the status becomes timed out. That happens only if
                        // suspendedTimeoutDialogDisplayed is false; while it is true the status
                        // stays SUSPENDED.
                        val hasSuspensionTimedOut =
                            !suspendedUntilNextStart && System.currentTimeMillis() - suspendedSince > suspensionTimeout
                        if (hasSuspensionTimedOut) {
                            accountManager.setAccountStatus(AccountStatus.SUSPENSION_TIMED_OUT)
                        } else {
                            accountManager.setAccountStatus(AccountStatus.SUSPENDED)
                        }
                    }
                } else {
                    // A suspension this device did not initiate is cleared as soon as the contract
                    // reports ENROLLED, so reactivation is attempted without the nonce check.
                    tryReactivate()
                }
            } else {
                accountManager.setAccountStatus(accountStatus)
            }
            return accountManager.getAccount()
        }
        return account
    }

    suspend fun ensureKeyGenerationAndComputeAppState(
        retried: Boolean,
        forceRefreshAccount: Boolean
    ): AppState {
        // The checks run in order and the first one that fails sets the state. A rooted device is
        // therefore ROOTED even if it has no lock screen.
        var deviceState: DeviceState
        if (isRooted()) {
            deviceState = DeviceState.ROOTED
        } else if (!keyguardManager.isKeyguardSecure) {
            deviceState = DeviceState.NO_LOCK_SCREEN_SECURITY
        } else if (!biometricAuth.canAuthenticate()) {
            deviceState = DeviceState.BIOMETRIC_AUTH_NOT_SUPPORTED
        } else if (!biometricAuth.isDeviceSecure()) {
            deviceState = DeviceState.BIOMETRIC_AUTH_NOT_ENABLED
        } else {
            // The keystore is started before isReady is read, because readiness is only known
            // after start.
            keyStore.start()

            if (!keyStore.isReady) {
                deviceState = DeviceState.HAS_UNSECURE_ELEMENT
            } else {
                // We have hardware, but we init KeyStore once to see if we are authenticated without biometrics
                var keyUnauthenticated = false
                // An unrecoverable keystore error caused by UserNotAuthenticatedException means a
                // key could be used without biometric authentication. That is reported as weak
                // biometrics. Any other cause is met where the key is used (the database denies
                // access), and any other exception propagates up to the retry logic in
                // computeAppState.
                try {
                    keyStore.initialize()
                } catch (e: CryptoAuthenticationException.KeystoreUnrecoverableException) {
                    // Only an unrecoverable keystore error whose cause is
                    // UserNotAuthenticatedException marks the key as usable without biometrics.
                    // Any other cause still leads to TRUSTED.
                    keyUnauthenticated = e.cause is UserNotAuthenticatedException
                }
                deviceState = if (keyUnauthenticated) {
                    DeviceState.UNLOCKED_WITH_WEAK_BIOMETRICS
                } else {
                    DeviceState.TRUSTED
                }
            }
        }

        // Untrusted devices get database values from the preferences persisted by the last full
        // run, with no network calls. The retried flag is passed through as hasUpdateAvailable.
        if (deviceState != DeviceState.TRUSTED) {
            return AppState(
                deviceState = deviceState,
                databaseState = DatabaseState.Enabled(
                    accountExists = localState.appStateAccountExists,
                    accountIsEnrolled = localState.isAccountActive(),
                    accountStatus = localState.getLastAccountStatus(),
                    hasUpdateAvailable = retried
                ),
                firstAppStartSinceUpdate = localState.firstAppStartSinceUpdate,
            )
        }

        // Until the account repository reports it is synced, the database is reported as
        // Unavailable with no account details.
        if (!accountManager.isSynced()) {
            return AppState(
                deviceState = deviceState,
                databaseState = DatabaseState.Unavailable,
                firstAppStartSinceUpdate = localState.firstAppStartSinceUpdate
            )
        }

        // A retried call reuses the persisted account values and always reports an update as
        // available.
        if (retried) {
            return AppState(
                deviceState = deviceState,
                databaseState = DatabaseState.Enabled(
                    accountExists = localState.appStateAccountExists,
                    accountIsEnrolled = localState.isAccountActive(),
                    accountStatus = localState.getLastAccountStatus(),
                    hasUpdateAvailable = true
                ),
                firstAppStartSinceUpdate = localState.firstAppStartSinceUpdate,
            )
        }

        val account = computeAccountFromLocalAndBlockchainStates(forceRefreshAccount = forceRefreshAccount)
        val hasAccount = account != null
        val isActive = account?.accountStatus == AccountStatus.ACTIVE
        val accountStatus = account?.accountStatus
        val hasUpdateAvailable = appUpdateService.hasUpdateAvailable()
        // These three writes feed the early returns above, so later untrusted or retried calls
        // report what this run computed. A missing account status is saved as UNKNOWN.
        localState.setAccountPresent(isPresent = hasAccount)
        localState.setAccountActive(isActive = isActive)
        localState.setLastAccountStatus(accountStatus = accountStatus ?: AccountStatus.UNKNOWN)

        return AppState(
            deviceState = deviceState,
            databaseState = DatabaseState.Enabled(
                accountExists = hasAccount,
                accountIsEnrolled = isActive,
                accountStatus = accountStatus,
                hasUpdateAvailable = hasUpdateAvailable
            ),
            firstAppStartSinceUpdate = localState.firstAppStartSinceUpdate
        )
    }

    /**
     * Sets the account status to active when attributes are stored,
     * or to reactivation failed when none are.
     */
    suspend fun tryReactivate() {
        // Both callers use this when a suspension is lifted. The outcome depends only on whether
        // attributes are stored, not on the remote status.
        if (blockchainStateStore.hasAttributes()) {
            accountManager.setAccountStatus(AccountStatus.ACTIVE)
        } else {
            accountManager.setAccountStatus(AccountStatus.REACTIVATION_FAILED)
        }
    }

    /**
     * Runs a series of root checks and returns true at the first positive result. The checks are,
     * in order: known files, su paths or su and busybox commands, getprop values, mount flags,
     * build tags, which su, the native library check and finally magisk.
     */
    private fun isRooted(): Boolean {
        val potentialRootPaths = ArrayList<String>()
        potentialRootPaths.addAll(listOf(*StateHolder.rootPaths))
        if (rootDetector.hasAnyFile(potentialRootPaths)) {
            return true
        }

        val suPaths = ArrayList<String>()
        suPaths.addAll(listOf(*StateHolder.suPaths))

        if (rootDetector.hasAnyFile(suPaths) ||
            RootDetector.isCommandAvailable("su") ||
            RootDetector.isCommandAvailable("busybox")
        ) {
            return true
        }

        // Check system properties for values that indicate an insecure build
        val prohibitedValues: HashMap<String?, String?> = HashMap<String?, String?>()
        // A property line counts as insecure when it contains both the key and its bracketed
        // value, for example ro.secure with [0].
        prohibitedValues["ro.debuggable"] = "1"
        prohibitedValues["ro.secure"] = "0"
        var result: Boolean = false
        var getpropProcess: Process? = null
        val properties = try {
            // The \A delimiter makes next() return the whole output in one token. Empty output
            // throws NoSuchElementException, which is caught here and means no properties are
            // checked.
            Runtime.getRuntime().exec("getprop").also { getpropProcess = it }
                .inputStream.let { `is` -> if (`is` == null) null else java.util.Scanner(`is`).useDelimiter("\\A").use { it.next() }.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() }
        } catch (e: IOException) {
            if (StateHolder.logLevel > 0) {
                e.printStackTrace()
            }
            null
        } catch (e: NoSuchElementException) {
            if (StateHolder.logLevel > 0) {
                e.printStackTrace()
            }
            null
        } finally {
            // The getprop process is destroyed in every case, including after a read error.
            getpropProcess?.destroy()
        }
        if (properties != null) {
            for (property in properties) {
                // Every line is compared against every key, and result only accumulates, so more
                // than one match is logged before the method returns.
                for (key in prohibitedValues.keys) {
                    val insensitiveKey = key!!
                    if (property.contains(insensitiveKey)) {
                        val insensitiveValue = CryptoUtils.concat("[", prohibitedValues.getValue(key)!!, "]")
                        if (property.contains(insensitiveValue)) {
                            StateHolder.logWarning("$insensitiveKey = $insensitiveValue detected!")
                            result = true
                        }
                    }
                }
            }
        }

        if (result) {
            return true
        }

        var mountProcess: Process? = null
        val mountLines = try {
            val mountReader: Scanner? = Runtime.getRuntime().exec("mount").also { mountProcess = it }
                .inputStream.let { `in` -> if (`in` == null) null else Scanner(`in`).useDelimiter("\\A") }
            mountReader?.use { it.next() }?.split("\n".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        } catch (e: IOException) {
            if (StateHolder.logLevel > 0) {
                e.printStackTrace()
            }
            null
        } catch (e: NoSuchElementException) {
            if (StateHolder.logLevel > 0) {
                e.printStackTrace()
            }
            null
        } finally {
            mountProcess?.destroy()
        }
        if (mountLines != null) {
            val androidVersion = Build.VERSION.SDK_INT
            for (line in mountLines) {
                val args = line.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Mount output lines have different layouts. Above SDK 23 a line looks like "dev
                // on /system type ext4 (rw,seclabel)", so it needs 6 fields; the mount point is
                // field 2 and the options are field 5. On SDK 23 and below, "dev /system ext4
                // rw,seclabel" needs 4 fields, with the mount point at 1 and the options at 3.
                if ((androidVersion <= 23 && args.size < 4) || (androidVersion > 23 && args.size < 6)) {
                    StateHolder.logError("Error formatting mount line: $line")
                    continue
                }

                val mountPoint: String
                val mountOptions: String
                if (androidVersion > 23) {
                    mountPoint = args[2]
                    mountOptions = args[5]
                } else {
                    mountPoint = args[1]
                    mountOptions = args[3]
                }

                for (pathToCheck in StateHolder.mountNames) {
                    if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                        // Above SDK 23 the options are wrapped in parentheses, so "(rw,seclabel)"
                        // becomes "rw,seclabel" before it is split on commas.
                        var mtdCheckOptions = mountOptions
                        if (androidVersion > 23) {
                            mtdCheckOptions = mtdCheckOptions.replace("(", "")
                            mtdCheckOptions = mtdCheckOptions.replace(")", "")
                        }
                        for (singleMountOption in mtdCheckOptions.split(",".toRegex()).toTypedArray()) {
                            if (singleMountOption.equals("rw", ignoreCase = true)) {
                                StateHolder.logWarning("$pathToCheck path is mounted with rw permissions! $line")
                                result = true
                                // One rw option is enough for a mount point, so the remaining
                                // options are skipped.
                                break
                            }
                        }
                    }
                }

            }
        }

        if (result) {
            return true
        }

        val buildTags = Build.TAGS
        // A build tagged test-keys is counted as rooted.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        result = false
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val `in` = BufferedReader(InputStreamReader(process.inputStream))
            // Any line of output from which su counts as root. Any failure, including a missing
            // which binary, counts as not rooted.
            result = `in`.readLine() != null
        } catch (t: Throwable) {
            result = false
        } finally {
            process?.destroy()
        }

        if (result) {
            return true
        }

        // If the native library did not load, the native check is skipped and only the magisk
        // check remains.
        val useNativeLibraryInitialized = RootBeerNative().wasNativeLibraryLoaded()
        if (!useNativeLibraryInitialized) {
            StateHolder.logError("We could not load the native library to test for root")
        }

        result = if (useNativeLibraryInitialized) {
            val binPaths = StateHolder.getRootBinaryPaths()
            val allPaths: Array<String?> = arrayOfNulls<String>(binPaths.size)
            for (index in allPaths.indices) {
                // Each root binary path gets "su" appended directly, with no separator added.
                allPaths[index] = binPaths.get(index) + "su"
            }
            val rootBeerNative = RootBeerNative()
            var result = false
            try {
                rootBeerNative.setLogDebugMessages(rootDetector.debugLogging)
                val returnVal = rootBeerNative.checkForRoot(allPaths)
                // A positive return value from the native check means root was found. An
                // UnsatisfiedLinkError thrown during the call leaves result false.
                result = returnVal > 0
            } catch (e: UnsatisfiedLinkError) {
            }
            result
        } else {
            false
        }

        // check for Magisk
        if (!result && RootDetector.isCommandAvailable("magisk")) {
            result = true
        }

        return result

    }
}

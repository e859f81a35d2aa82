/*
 * Keeps the server's record of this device's push token in step with the current Firebase token.
 * addDevice registers the token for an address. reportTokenChanges updates the token only when its
 * SHA3 hash differs from the one saved in preferences and an address is stored. Both save the new
 * hash only after a successful response, so a failed call leaves the old hash in place and a later
 * report sends the token again.
 */
package app.services

import app.messaging.NotificationHelper
import app.network.ApiService
import app.prefs.PreferencesStorage
import app.result.Result
import app.result.awaitResult
import com.belnera.certme.data.models.RegisterDeviceRequest
import com.belnera.certme.data.notifications.FCMNotificationService
import errors.NoContentResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.web3j.crypto.Hash

class PushTokenReportingServiceImpl(
    private val apiService: ApiService,
    private val notificationFactory: NotificationHelper,
    private val preferencesStorage: PreferencesStorage,
) : SettingsRepository {

    /**
     * Registers this device's current push token for address and stores the token's hash only
     * after the server accepts it.
     */
    override suspend fun addDevice(address: String) =
        withContext(Dispatchers.IO) {
            val newToken = FCMNotificationService.getTokenAsync()
            val request = RegisterDeviceRequest(registrationToken = newToken)
            // Any error result rethrows its throwable, which leaves the stored hash unchanged and
            // passes the exception to the caller.
            when (val result = awaitResult(apiService.registerDevice(eID = address, registerDeviceRequest = request))) {
                is Result.Success.OkStrictHttp200 -> Unit
                is Result.Success.Ok -> Unit
                // An empty body is only accepted when Unit is the expected type
                is Result.Success.OkNoContent -> if (Any::class != Unit::class) throw NoContentResponseException()
                is Result.Error.ApiError -> throw result.throwable
                is Result.Error.NullBodyError -> throw result.throwable
            }
            preferencesStorage.setLastReportedPushNotificationTokenHash(Hash.sha3String(newToken))
        }

    /**
     * clearSession runs a non-forced report, so its errors are swallowed after notifications are
     * cleared.
     */
    override suspend fun clearSession() = reportTokenChanges(false)

    override suspend fun reportTokenChanges(force: Boolean) {
        try {
            val newToken = FCMNotificationService.getTokenAsync()
            val newTokenHash = Hash.sha3String(newToken)
            val currentTokenHash = preferencesStorage.getLastReportedPushNotificationTokenHash()

            // A matching hash means this token was already reported, so no request is made.
            if (currentTokenHash == newTokenHash) return
            val username = preferencesStorage.getAddress()
            // Without a saved address there is no eID to update, so nothing is sent and a later
            // call can try again.
            if (username.isEmpty()) return

            withContext(Dispatchers.IO) {
                val request = RegisterDeviceRequest(registrationToken = newToken)
                when (
                    val result = awaitResult(
                        apiService.updateDevice(
                            eID = username,
                            request = request,
                        ),
                    )
                ) {
                    is Result.Success.OkStrictHttp200 -> Unit
                    is Result.Success.Ok -> Unit
                    // An empty body is only accepted when Unit is the expected type
                    is Result.Success.OkNoContent -> if (Any::class != Unit::class) throw NoContentResponseException()
                    is Result.Error.ApiError -> throw result.throwable
                    is Result.Error.NullBodyError -> throw result.throwable
                }
                preferencesStorage.setLastReportedPushNotificationTokenHash(newTokenHash)
                // dismiss runs only after the hash is saved; on any exception clearAll runs
                // instead.
                notificationFactory.dismiss()
            }
        } catch (exception: Exception) {
            notificationFactory.clearAll()
            // When force is false the error is swallowed. When force is true it reaches the caller
            // after notifications are cleared.
            if (force) throw exception
        }
    }
}

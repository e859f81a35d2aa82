/*
 * Suspending settings operations: registering a device address, clearing the session and reporting
 * token changes.
 */
package app.services

interface SettingsRepository {

  suspend fun addDevice(address: String)

  suspend fun clearSession()

  suspend fun reportTokenChanges(force: Boolean)
}

package app.services

/**
 * Each method reports completion through its trailing completion argument.
 */
interface SettingsRepository {

  suspend fun setUserName(userName: String)

  suspend fun clearSession()

  suspend fun reportTokenChanges(force: Boolean)
}

package app.data.repository

import com.belnera.certme.data.remote.data.AppVersion

/**
 * Suspending lookup that yields an AppVersion or the suspension marker.
 */
interface AppVersionRepository {
    /**
     * Gets the app version information.
     */
    suspend fun getAppVersion(forceRefresh: Boolean): AppVersion?
}

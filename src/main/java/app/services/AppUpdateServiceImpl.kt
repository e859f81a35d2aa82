/*
 * Reports an update only when the repository returns a version whose code exceeds the locally
 * configured version code. If the repository returns no version, there is no update.
 */
package app.services

import app.config.ConfigProvider
import app.data.repository.AppVersionRepository

class AppUpdateServiceImpl(
    private val appVersionRepository: AppVersionRepository,
    private val appConfigService: ConfigProvider,
) : PendingRegistrationFlag {

    override suspend fun hasUpdateAvailable(): Boolean {
        val newVersion = appVersionRepository.getAppVersion(true) ?: return false
        val currentVersionCode = appConfigService.getConfig().versionCode
        // The comparison is strict, so equal codes mean no update.
        return newVersion.versionCode > currentVersionCode
    }
}

/*
 * Fetches the app version from the API on request and keeps the latest answer in memory for later
 * calls. A refresh reaches the network only when accountRepository reports an account. Without a
 * refresh, the method returns the last stored value, which is null before any successful refresh.
 */
package app.data.repository

import app.network.ApiService
import app.result.Result
import app.result.awaitResult
import com.belnera.certme.data.remote.data.AppVersion
import errors.NoContentResponseException

class AppVersionRepositoryImpl(
    private val apiService: ApiService,
    private val accountRepository: AccountRepository
) :
    AppVersionRepository {


    /**
     * Last version received from the API.
     */
    private var cachedVersion: AppVersion? = null

    override suspend fun getAppVersion(refresh: Boolean): AppVersion? {
        if (refresh) {
            if (accountRepository.hasAccountAsync()) {
                val value: AppVersion? = when (val result = awaitResult(apiService.getAppVersion())) {
                    is Result.Success.Ok -> result.value
                    is Result.Success.OkStrictHttp200 -> result.value
                    is Result.Success.OkNoContent -> {
                        // An empty response only fits a Unit result
                        if (AppVersion::class != Unit::class) throw NoContentResponseException()
                        Unit as AppVersion
                    }
                    is Result.Error.ApiError -> throw result.throwable
                    is Result.Error.NullBodyError -> throw result.throwable
                }
                // Only a success branch gets here, because error results throw, so a failed
                // refresh keeps the previous cached value.
                cachedVersion = value
                return value
            }
            // Without an account this returns null but leaves cachedVersion as it was, so a later
            // non-refresh call can still return the old value.
            return null
        }
        return cachedVersion
    }
}

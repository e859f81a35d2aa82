package app.dao

import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import kotlinx.coroutines.flow.Flow

/**
 * Account access in suspend form. observeAccount is the only member that does not suspend.
 */
interface AccountDao {
    suspend fun deleteAccount()

    suspend fun getAccount(): Account?

    suspend fun insertAccount(account: Account)

    suspend fun isEnrolled(): Boolean

    fun observeAccount(): Flow<Account?>

    /** Stores the time at which the eID issuance became pending. */
    suspend fun setServerId(serverId: Long)

    suspend fun updateStatus(accountStatus: AccountStatus)
}

/*
 * Declares the account operations the app relies on: reading the stored account once or as a
 * stream, login and sync checks, status changes, suspension, and refreshing the status from the
 * chain.
 */
package app.data.repository

import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.SyncWithBlockchainResult
import kotlinx.coroutines.flow.Flow

interface AccountRepository {


    suspend fun getAccount(): Account?
    fun isLoggedIn(): Boolean
    suspend fun isSynced(): Boolean

    suspend fun getAccountId(): String //address

    suspend fun getAccountFlow(): Flow<Account>
    suspend fun suspendIdentity()
    suspend fun setAccountStatus(accountStatus: AccountStatus)
    suspend fun hasAccountAsync(): Boolean
    suspend fun syncWithBlockChain()
    suspend fun getSyncState(): SyncWithBlockchainResult
}

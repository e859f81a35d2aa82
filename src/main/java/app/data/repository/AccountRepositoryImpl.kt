/*
 * Implements AccountRepository on top of a locally stored account, a contract service that builds
 * transactions and reads client status, and an HTTP API. Each call fetches the DAO from
 * AccountSession and reads or writes through it; only getAccount and syncWithBlockChain switch to
 * the IO dispatcher. suspendIdentity and getSyncState both write the status to the DAO and mirror
 * part of it into PreferencesStorage, so the two stores change together. syncWithBlockChain
 * creates an account when none exists and then runs getSyncState.
 */
package app.data.repository

import app.account.AccountSource
import app.contract.ContractService
import app.dao.AccountSession
import errors.AccountNotFoundException
import errors.NoContentResponseException
import app.network.ApiService
import app.prefs.PreferencesStorage
import app.result.Result
import app.result.awaitResult
import app.services.SettingsRepository
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.SyncWithBlockchainResult
import com.belnera.certme.data.remote.data.SuspendFeelessRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class AccountRepositoryImpl(
    internal val accountCreationService: AccountSource,
    private val contractService: ContractService,
    private val apiService: ApiService,
    internal val pushTokenReportingService: SettingsRepository,
    internal val accountDaoProvider: AccountSession,
    internal val preferencesStorage: PreferencesStorage
) : AccountRepository {

    override suspend fun getAccount(): Account? {
        return withContext(Dispatchers.IO) {
            accountDaoProvider.getAccountDao().getAccount()
        }
    }

    /**
     * Instead of returning null, this throws AccountNotFoundException when no account is stored.
     */
    override suspend fun getAccountId(): String {
        val account = getAccount()
        return account?.address ?: throw AccountNotFoundException()
    }

    /**
     * Null emissions are dropped, so collectors see nothing until an account is stored.
     */
    override suspend fun getAccountFlow(): Flow<Account> {
        return accountDaoProvider.getAccountDao().observeAccount().filterNotNull()
    }

    /**
     * When no account is stored, nothing is sent and the call returns normally; otherwise the
     * contract service builds a suspend transaction for that account.
     */
    override suspend fun suspendIdentity() {
        val accountDao = accountDaoProvider.getAccountDao()
        accountDao
            .getAccount()
            ?.let { account ->

                val request = contractService.createSuspendIdentityTransaction(account)
                // The request's sender is passed as eID, and the body is built from the same
                // request.
                when (val result = awaitResult(apiService.suspendFeelessTransactions(
                    eID = request.sender,
                    suspendFeelessRequest = SuspendFeelessRequest.from(request)
                ))) {
                    is Result.Error.ApiError<*> -> throw result.throwable!!
                    is Result.Error.NullBodyError<*> -> throw result.throwable!!
                    // a response without a body is rejected, a value is expected here
                    is Result.Success.OkNoContent<*> -> throw NoContentResponseException()
                    is Result.Success.OkStrictHttp200<*>,
                    is Result.Success.Ok<*> -> {
                        // Status, suspension time and nonce are written only after a success with
                        // a body; every error case throws before any write.
                        accountDao.updateStatus(AccountStatus.SUSPENDED)
                        preferencesStorage.setSuspendedAt(System.currentTimeMillis())
                        preferencesStorage.setNonce(request.nonce)
                    }
                }
            }
    }

    override suspend fun setAccountStatus(accountStatus: AccountStatus) {
        accountDaoProvider
            .getAccountDao()
            .run {
                updateStatus(
                    accountStatus = accountStatus
                )

                // Moving to PENDING_ISSUANCE also sets serverId to the current epoch time in
                // milliseconds.
                if (accountStatus == AccountStatus.PENDING_ISSUANCE) {
                    setServerId(serverId = System.currentTimeMillis())
                }
            }
    }

    override suspend fun hasAccountAsync(): Boolean {
        return accountDaoProvider
            .getAccountDao()
            .isEnrolled()
    }



    /**
     * The SyncWithBlockchainResult is discarded here; callers who need it call getSyncState.
     */
    override suspend fun syncWithBlockChain() {
        withContext(Dispatchers.IO) {
            // With no stored account, a new one is created first.
            if (getAccount() == null) createNewAccount(this@AccountRepositoryImpl)
            getSyncState()
        }
    }


    /**
     * With no stored account, no chain query is made and LOCAL_STATUS_DID_NOT_CHANGE is returned.
     */
    override suspend fun getSyncState(): SyncWithBlockchainResult {
        val accountDao = accountDaoProvider.getAccountDao()
        val account = accountDao
            .getAccount()
            ?: return SyncWithBlockchainResult.LOCAL_STATUS_DID_NOT_CHANGE

        val clientStatus = contractService.getClientStatus(account.address)
        val status = AccountStatus.fromClientStatus(clientStatus)

        return when {
            // UNKNOWN never overwrites the local status. For example, local PENDING_ISSUANCE and
            // chain ACTIVE give CHANGED_TO_ACTIVE, while local ACTIVE and chain ACTIVE give no
            // writes.
            status == AccountStatus.UNKNOWN || status == account.accountStatus -> {
                SyncWithBlockchainResult.LOCAL_STATUS_DID_NOT_CHANGE
            }
            status == AccountStatus.ACTIVE -> {
                accountDao.updateStatus(AccountStatus.ACTIVE)
                preferencesStorage.setAccountActive(true)
                SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_ACTIVE
            }
            else -> {
                // Any other changed status, such as SUSPENDED, is stored as is, and the active
                // flag in preferences is cleared.
                accountDao.updateStatus(status)
                preferencesStorage.setAccountActive(false)
                SyncWithBlockchainResult.LOCAL_STATUS_CHANGED_TO_INACTIVE
            }
        }
    }

    /**
     * This is the only non-suspending check, and it asks the session directly.
     */
    override fun isLoggedIn(): Boolean {
        return accountDaoProvider.isSignedIn()
    }

    /**
     * The answer comes from AccountSession.hasAccount, not from a chain query.
     */
    override suspend fun isSynced(): Boolean {
        return accountDaoProvider.hasAccount()
    }
}

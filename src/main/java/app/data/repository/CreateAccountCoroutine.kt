package app.data.repository

import app.dao.AccountDao
import com.belnera.certme.data.models.Account
import com.belnera.certme.data.models.AccountStatus

/**
 * Creates a new account, stores its address and status in the preferences,
 * replaces the locally stored account and reports the new address.
 */
suspend fun createNewAccount(repository: AccountRepositoryImpl) {
    val accountDao: AccountDao = repository.accountDaoProvider.getAccountDao()
    // If the creation throws, nothing below runs, so the preferences and the stored account stay as
    // they were.
    val account: Account = repository.accountCreationService.createNewAccount()
    repository.preferencesStorage.address = account.address
    repository.preferencesStorage.setRegistered(true)
    repository.preferencesStorage.setAccountStatus(AccountStatus.UNKNOWN)
    // Deleting first leaves the new account as the only stored one.
    accountDao.deleteAccount()
    accountDao.insertAccount(account)
    repository.pushTokenReportingService.addDevice(account.address)
}

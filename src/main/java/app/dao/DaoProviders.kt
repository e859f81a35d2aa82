package app.dao

/** Each DAO comes from the open database, or is a no-op DAO when the database cannot be opened. */
interface AccountSession {
    suspend fun getAccountDao(): AccountDao

    suspend fun hasAccount(): Boolean

    fun isSignedIn(): Boolean
}

interface AccessTokenDaoProvider {
    suspend fun getAccessTokenDao(): AccessTokenDao
}

/** Provides the AttributeDao. */
interface RequestDao2 {
    suspend fun getAttributeDao(): AttributeDao
}

/** Provides the RequestDao. */
interface DatabaseProvider {
    suspend fun getRequestDao(): RequestDao
}

interface TermsApproveStatusDaoProvider {
    suspend fun getTermsApproveDao(): TermsApproveDao
}

/** Provides the DatabaseClearDao. */
interface UserDao {
    suspend fun getDatabaseClearDao(): DatabaseClearDao
}

typealias AccountDaoProvider = AccountSession
typealias AttributeDaoProvider = RequestDao2
typealias RequestDaoProvider = DatabaseProvider
typealias DatabaseClearDaoProvider = UserDao

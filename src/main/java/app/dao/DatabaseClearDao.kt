package app.dao

import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Data Access Object for clearing database tables.
 */
interface DatabaseClearDao {

    /**
     * Runs a raw query against the database.
     *
     * @param query the query
     * @return the impacted rows
     */
    @RawQuery
    suspend fun runQuery(query: SupportSQLiteQuery): Int

    /**
     * Clears the Account table.
     */
    suspend fun clearAccounts()

    /**
     * Clears the Attributes table.
     */
    suspend fun clearAttributes()

    /**
     * Clears the Requests table.
     */
    suspend fun clearRequests()

    /**
     * Reduces the file size after clearing the tables.
     *
     * @return the impacted rows
     */
    suspend fun vacuum(): Int = runQuery(VacuumQuery.VACUUM_QUERY)

    /**
     * Clears the TermsApprove table.
     */
    suspend fun clearTermsApprove()

    /**
     * Runs [clearAll] in one transaction.
     */
    suspend fun clearTable()

    /**
     * Clears all tables (Accounts, Attributes, Requests, TermsApprove). SQLite cannot VACUUM
     * inside a transaction, so [vacuum] follows on its own.
     */
    suspend fun clearAll() {
        clearAccounts()
        clearAttributes()
        clearRequests()
        clearTermsApprove()
    }

    /**
     * Namespace.
     */
    object VacuumQuery {

        /**
         * Vacuum query
         */
        val VACUUM_QUERY = SimpleSQLiteQuery("VACUUM")

    }

}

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
     * Clears the Access Tokens table.
     *
     * @return the impacted rows
     */
    suspend fun clearAccessTokens(): Int

    /**
     * Clears the Attributes table.
     *
     * @return the impacted rows
     */
    suspend fun clearAttributes(): Int

    /**
     * Clears the Requests table.
     *
     * @return the impacted rows
     */
    suspend fun clearRequests(): Int

    /**
     * Reduces the file size after clearing the tables.
     *
     * @return the impacted rows
     */
    suspend fun vacuum(): Int

    /**
     * Clears the TermsApprove table.
     *
     * @return the impacted rows
     */
    suspend fun clearTable(): Int

    /**
     * Clears all tables (Access Tokens, Attributes, Requests) and reduces the file size.
     *
     * **Note:** the impacted rows returned by each step are ignored.
     */
    suspend fun clearAll() {
        // Clear rows, then reduce the file size
        clearAccessTokens()
        clearAttributes()
        clearRequests()
        // VACUUM stays last so it can reclaim the space freed by the deletes above. The
        // TermsApprove table is not cleared here; clearTable() must be called separately.
        vacuum()
    }

    /**
     * Namespace.
     */
    private object VacuumQuery {

        /**
         * Vacuum query
         */
        val vacuumQuery = SimpleSQLiteQuery("VACUUM")

    }

}

/*
 * Wipes local data by clearing tables through the DAO, running a vacuum, and then deleting the
 * application's named database file.
 */
package app.services

import android.app.Application
import com.belnera.certme.data.databaseName
import app.dao.DatabaseClearDao
import app.dao.UserDao

class DatabaseClearServiceImpl(
    private val application: Application,
    private val databaseClearDaoProvider: UserDao,
) : SessionRefresher {
    override suspend fun clearDatabase() {
        databaseClearDaoProvider.getDatabaseClearDao().clearTable()
        // This runs after the table clear and before the file is deleted, through the same DAO.
        vacuum()
        application.deleteDatabase(application.databaseName())
    }

    /**
     * Returns the Int that runQuery yields for the vacuum statement.
     */
    suspend fun vacuum(): Int =
        databaseClearDaoProvider.getDatabaseClearDao().runQuery(DatabaseClearDao.VacuumQuery.VACUUM_QUERY)
}

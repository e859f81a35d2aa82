package app.services

/**
 * Clears the app's stored data: the database's rows, then its file.
 */
interface SessionRefresher {
    suspend fun clearDatabase()
}

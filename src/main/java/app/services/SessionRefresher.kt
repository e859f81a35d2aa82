package app.services

/**
 * Clears the app's stored data: the database's rows, then its file.
 */
interface SessionRefresher {
    suspend fun refreshSession()

    /** The name that the disabled screen uses for [refreshSession]. */
    suspend fun clearDatabase() = refreshSession()
}

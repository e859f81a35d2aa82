/*
 * Exposes one suspending yes-or-no check of whether an update is available.
 */
package app.services

interface PendingRegistrationFlag {
    suspend fun hasUpdateAvailable(): Boolean
}

/*
 * Immutable session record of auth attempts and timestamps, with a check for expiry by focus loss
 * or auth age.
 */
package com.belnera.certme.data.models

data class AppSession(
    val failedAuthAttempts: Int = 0,
    val lastFailedAuthTimestamp: Long = 0,
    val lastAuthTimestamp: Long = System.currentTimeMillis(),
    val lostFocusTimestamp: Long = 0,
    val isBiometricsPermanentLockout: Boolean = false,
    val isAuthenticated: Boolean = true
) {
    /**
     * A lostFocusTimestamp of 0 makes the difference the full epoch time, so this returns true for
     * smaller allowances.
     */
    private fun didAllowedOutOfFocusTimeExpire(allowedOutOfFocusTimeMilliseconds: Long): Boolean {
        return System.currentTimeMillis() - lostFocusTimestamp > allowedOutOfFocusTimeMilliseconds
    }

    private fun didAllowedTimeSinceLastAuthExpire(allowedTimeSinceLastAuthMilliseconds: Long): Boolean {
        return System.currentTimeMillis() - lastAuthTimestamp > allowedTimeSinceLastAuthMilliseconds
    }

    /**
     * Either check alone expires the session; both use strict greater-than, so elapsed time equal
     * to the allowance is not expired.
     */
    fun isExpired(allowedOutOfFocusTimeMilliseconds: Long, allowedTimeSinceLastAuthMilliseconds: Long): Boolean {
        return didAllowedOutOfFocusTimeExpire(allowedOutOfFocusTimeMilliseconds) ||
                didAllowedTimeSinceLastAuthExpire(allowedTimeSinceLastAuthMilliseconds)
    }
}

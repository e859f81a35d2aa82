@file:JvmName("ResultKt")

package session

import android.os.Build
import com.belnera.certme.data.models.AppSession
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

/**
 * The lockout that the stored session implies. An authenticated session is not locked. Otherwise
 * the lock lasts 2^(attempts-1) times the base seconds from the last failed attempt, and at least
 * 35 seconds (60 on API 26 and 27) once an attempt has failed.
 */
fun computeLockoutState(session: AppSession, baseLockoutTimeSeconds: Int): LockoutState {
    if (session.isAuthenticated) {
        return LockoutState.ExpiredLockState.instance
    }
    val attempts = session.failedAuthAttempts
    val elapsedSeconds = ((System.currentTimeMillis() - session.lastFailedAuthTimestamp) / 1000L).toInt()
    val backoffSeconds = floor(2.0f.pow(attempts - 1)) * baseLockoutTimeSeconds
    val minimumSeconds = when {
        attempts <= 0 -> 0.0f
        Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 -> 60.0f
        else -> 35.0f
    }
    val remainingSeconds = max(max(backoffSeconds, minimumSeconds) - elapsedSeconds, 0.0f).toInt()
    return if (remainingSeconds == 0) {
        LockoutState.LockState.UntimedLockState(attempts, session.isBiometricsPermanentLockout)
    } else {
        LockoutState.LockState.TimedLockState(attempts, remainingSeconds, session.isBiometricsPermanentLockout)
    }
}

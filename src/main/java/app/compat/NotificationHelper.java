/*
 * Unrelated one-call wrappers for JobInfo, Notification, KeyGenParameterSpec and
 * CompletableFuture.
 */
package app.compat;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;
import android.security.keystore.KeyGenParameterSpec;

import java.util.concurrent.CompletableFuture;

public final class NotificationHelper {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        // Passing null removes any remote input history from the notification.
        builder.setRemoteInputHistory(null);
    }

    public static void disableBiometricInvalidation(KeyGenParameterSpec.Builder builder) {
        // With false, the generated key stays usable after new biometrics are enrolled.
        builder.setInvalidatedByBiometricEnrollment(false);
    }

    public static void failFuture(CompletableFuture future, Throwable throwable) {
        // Has no effect if the future has already completed.
        future.completeExceptionally(throwable);
    }
}

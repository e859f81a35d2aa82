/*
 * Wrappers for Notification.Action.Builder's generated-replies flag and for failing a
 * CompletableFuture, plus an empty warmUp.
 */
package app.compat;

import android.app.Notification;

import java.util.concurrent.CompletableFuture;

import yo.i_2;

public final class NotificationActionHelper {
    public static void warmUp() {
    }

    public static void configureGeneratedReplies(Notification.Action.Builder builder, boolean flag) {
        builder.setAllowGeneratedReplies(flag);
    }

    public static void failFuture(CompletableFuture future, i_2 exception) {
        // Has no effect if the future has already completed.
        future.completeExceptionally(exception);
    }
}

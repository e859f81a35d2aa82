/*
 * Turns an activity-result launcher into a one-at-a-time call that hands back a
 * CompletableDeferred for the outcome. The launcher is registered at construction with a
 * ResultCallbackDispatcher that receives this object, and launchIntent keeps the pending deferred
 * in the shared result field. While that field is non-null, another launch is refused, so callers
 * must wait for one outcome before starting the next intent.
 */
package app.base;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.results.ResultCallbackDispatcher;

import errors.AsyncIntentException;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class AsyncIntentLauncher {
    public final ActivityResultLauncher<Intent> launcher;
    public final Lazy packageManager;
    public CompletableDeferred<androidx.activity.result.ActivityResult> result;

    /**
     * Must be constructed before the activity reaches STARTED, because AndroidX rejects
     * registerForActivityResult after that; BaseActivity does it in onCreate.
     */
    public AsyncIntentLauncher(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ActivityResultLauncher registerForActivityResult = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallbackDispatcher(2, this));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "activity.registerForActi\u2026tivityResult = null\n    }");
        this.launcher = registerForActivityResult;
        // The package manager is fetched lazily, on the first launchIntent, not while the activity
        // is still being built.
        this.packageManager = kotlin.LazyKt.lazy(new PackageManagerProvider(activity));
    }

    public final CompletableDeferred<androidx.activity.result.ActivityResult> launchIntent(Intent intent) {
        // A call made while a previous result is still pending throws AsyncIntentException.
        if (this.result != null) {
            throw sneakyThrow(new AsyncIntentException());
        }
        this.result = CompletableDeferredKt.CompletableDeferred((Job) null);
        // An intent that no installed activity can handle is never launched: its deferred is
        // completed with null at once and the field cleared, so the caller sees a null result and
        // may launch again.
        if (intent.resolveActivity((PackageManager) this.packageManager.getValue()) != null) {
            this.launcher.launch(intent);
        } else {
            CompletableDeferred<androidx.activity.result.ActivityResult> job = this.result;
            if (job != null) {
                job.complete(null);
            }
            this.result = null;
            return job;
        }
        CompletableDeferred<androidx.activity.result.ActivityResult> current = this.result;
        // If the field is already null once launch returns, a fresh deferred is returned rather
        // than null.
        return current == null ? CompletableDeferredKt.CompletableDeferred((Job) null) : current;
    }

    // Throws the exception without declaring it, as the original code does.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

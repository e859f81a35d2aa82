/*
 * Lazy initializer for AsyncIntentLauncher that returns the activity's PackageManager only when
 * launchIntent first needs it to check whether an intent resolves.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PackageManagerProvider extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public PackageManagerProvider(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getPackageManager();
    }
}

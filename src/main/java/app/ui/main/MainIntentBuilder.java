/*
 * Builds the intent that opens the main activity, carrying three boolean flags as extras and a set
 * of intent flags. A bit mask passed to the constructor resets any chosen argument to its default,
 * and bit 8 picks the new-task, clear-task flag pair. The extras Bundle is built lazily by
 * ExtrasBundler on the first createIntent call and reused afterwards, so every intent from one
 * builder carries the same Bundle contents.
 */
package app.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.navigation.IntentProvider;

import com.belnera.certme.ui.main.MainActivity;

import kotlin.Lazy;

public final class MainIntentBuilder implements IntentProvider {
    public final Lazy extras;
    public final int intentFlags;
    public final boolean recomputeAppState;
    public final boolean requestRefresh;
    public final boolean landeRenJustCompleted;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public MainIntentBuilder(boolean landeRenJustCompleted, boolean requestRefresh, boolean recomputeAppState, int intentFlags, int defaultsMask) {
        // Example: with defaultsMask 5, landeRenJustCompleted and recomputeAppState
        // become false, while requestRefresh and intentFlags are kept.
        boolean videoCompleted = (defaultsMask & 1) != 0 ? false : landeRenJustCompleted;
        boolean refresh = (defaultsMask & 2) != 0 ? false : requestRefresh;
        boolean recompute = (defaultsMask & 4) != 0 ? false : recomputeAppState;
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        int flags = (defaultsMask & 8) != 0 ? 268468224 : intentFlags;
        this.landeRenJustCompleted = videoCompleted;
        this.requestRefresh = refresh;
        this.recomputeAppState = recompute;
        this.intentFlags = flags;
        // Created after the flag fields are assigned, because ExtrasBundler reads them when the
        // lazy value is first requested.
        this.extras = kotlin.LazyKt.lazy(new ExtrasBundler(this));
    }

    @Override
    public final Intent createIntent(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "activity");
        Intent intent = new Intent(context, (Class<?>) MainActivity.class);
        // setFlags replaces any flags on the intent rather than adding to them.
        intent.setFlags(this.intentFlags);
        intent.putExtras((Bundle) this.extras.getValue());
        return intent;
    }
}

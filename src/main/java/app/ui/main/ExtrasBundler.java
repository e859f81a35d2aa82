/*
 * Packs the builder's three flags into a Bundle under fixed keys. MainIntentBuilder runs it
 * lazily, so it reads fields that were already assigned in that builder's constructor.
 */
package app.ui.main;

import android.os.Bundle;

public final class ExtrasBundler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainIntentBuilder builder;

    public ExtrasBundler(MainIntentBuilder mainIntentBuilder) {
        super(0);
        this.builder = mainIntentBuilder;
    }

    @Override
    public final Object invoke() {
        Bundle bundle = new Bundle();
        // The landeRenJustCompleted field is stored under the VIDEO_VERIFICATION_JUST_COMPLETED
        // key.
        bundle.putBoolean("VIDEO_VERIFICATION_JUST_COMPLETED", this.builder.landeRenJustCompleted);
        bundle.putBoolean("REQUEST_REFRESH", this.builder.requestRefresh);
        bundle.putBoolean("RECOMPUTE_APP_STATE", this.builder.recomputeAppState);
        return bundle;
    }
}

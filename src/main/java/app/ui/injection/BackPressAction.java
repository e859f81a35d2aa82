/*
 * Zero-argument Kotlin function object bound to a ValidatedItemsActivity, letting Kotlin callers
 * pass its back navigation as a callback.
 */
package app.ui.injection;

import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * No-argument action that forwards to the activity's back handling and returns Unit.INSTANCE.
 */
public final class BackPressAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final ValidatedItemsActivity activity;

    public BackPressAction(ValidatedItemsActivity validatedItemsActivity) {
        // super(0) declares the lambda's arity as zero parameters, matching Function0.
        super(0);
        this.activity = validatedItemsActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onBackPressed();
        return Unit.INSTANCE;
    }
}

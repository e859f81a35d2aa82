/*
 * Single shared configurator for a back-press callback: it only checks that the callback passed in
 * is not null and returns Unit, leaving the callback's settings unchanged.
 */
package app.zenbeto;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class BackCallbackInitializer extends Lambda implements Function1 {
    public static final BackCallbackInitializer instance = new BackCallbackInitializer();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
        return Unit.INSTANCE;
    }

    public BackCallbackInitializer() {
        super(1);
    }
}

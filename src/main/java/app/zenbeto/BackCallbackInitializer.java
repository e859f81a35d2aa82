package app.zenbeto;

import androidx.activity.OnBackPressedCallback;

import functions.Function1;

import internal.Intrinsics;
import internal.KotlinLambda;

import runtime.Unit;

/**
 * Shared callback that does nothing beyond a null check on its receiver.
 */
public final class BackCallbackInitializer extends KotlinLambda implements Function1 {
    public static final BackCallbackInitializer instance = new BackCallbackInitializer();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter("$this$addCallback", (OnBackPressedCallback) obj);
        return Unit.INSTANCE;
    }

    public BackCallbackInitializer() {
        super(1);
    }
}

/*
 * Adapts the main activity into a one-argument callback that forwards a chosen navigation item to
 * the view model's selected-item state. Because postValue is used, the update is delivered on the
 * main thread even when the callback runs elsewhere.
 */
package app.ui.main;

import com.belnera.certme.ui.main.MainActivity;

import ui.navigation.NavigationItem;

import kotlin.Unit;

public final class EventForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;

    public final Object invoke(Object obj) {
        NavigationItem navigationItem = (NavigationItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigationItem, "it");
        // Pushes the item into selectedNavigationItem. The result is always Unit.INSTANCE.
        this.activity.getMainViewModel().selectedNavigationItem.postValue(navigationItem);
        return Unit.INSTANCE;
    }

    public EventForwarder(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}

package app.ui.main;

import com.belnera.certme.ui.main.MainActivity;

import ui.navigation.NavigationItem;

import vg.q_2;

/**
 * Forwards a chosen navigation item to the main view model.
 */
public final class EventForwarder extends ih.j_2 implements hh.l_2 {
    public final MainActivity activity;

    public final Object invoke(Object obj) {
        NavigationItem navigationItem = (NavigationItem) obj;
        ih.i_2.f("it", navigationItem);
        int flags = MainActivity.DEFAULT_FLAGS2;
        // Pushes the item into signRequestState. The result is always q_2.a.
        this.activity.getMainViewModel().signRequestState.i(navigationItem);
        return q_2.a;
    }

    public EventForwarder(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}

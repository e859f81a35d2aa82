package app.ui.main;

import androidx.viewpager.widget.ViewPager;

import com.belnera.certme.ui.main.MainActivity;

import ui.navigation.BottomNavigationBar;

/**
 * Mirrors the selected page onto the bottom navigation bar.
 */
public final class PageChangeListener implements ViewPager.i_2 {
    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Scroll state and offset changes need no handling.
     */
    @Override
    public final void a(int state) {
    }

    @Override
    public final void c(float offset, int offsetPixels) {
    }

    // Keeps the bottom navigation in step with the selected page.
    @Override
    public final void b(int position) {
        int flags = MainActivity.DEFAULT_FLAGS2;
        ((BottomNavigationBar) this.activity.bottomNavigator.getValue()).select(position);
    }
}

/*
 * Mirrors ViewPager page selection onto the activity's bottom navigation bar and ignores scroll
 * callbacks. The page position is passed unchanged, so page order in the pager must match item
 * order in the bar.
 */
package app.ui.main;

import androidx.viewpager.widget.ViewPager;

import com.belnera.certme.ui.main.MainActivity;

import ui.navigation.BottomNavigationBar;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Scroll state and offsets are not needed, since only the final selected page moves the bar.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    // Keeps the bottom navigation in step with the selected page.
    @Override
    public final void onPageSelected(int position) {
        ((BottomNavigationBar) this.activity.getNavigationBar()).select(position);
    }
}

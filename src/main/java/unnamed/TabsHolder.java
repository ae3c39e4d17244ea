/*
 * Holds the three views together so they can be passed around as one; it only stores the
 * references it is given.
 */
package unnamed;

import android.widget.Toolbar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** The feed screen's toolbar, tabs and pager. */
public final class TabsHolder {
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    public TabsHolder(Toolbar toolbar, TabLayout tabLayout, ViewPager2 pager) {
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}

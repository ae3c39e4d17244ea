/*
 * Builds the feed screen in code: a toolbar with the feed menu, a tab strip, and a pager with one
 * page view per filter fragment. The page views are created in onCreateView, the fragments are
 * added in onViewCreated and removed with the view, and TabLayoutMediator keeps tabs and pages in
 * step.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.btcmap.beta.R;

/**
 * The activity feed: a places page and a comments page in tabs, and a filter item that opens the
 * current page's filter dialog (MenuClickHandler 0). The pages are added as fragments of their own.
 */
public final class FeedFragment extends BaseFragment {
    /**
     * The toolbar, tab strip and pager of the current view.
     */
    public TabsHolder tabs;
    public RootFragment[] pages;

    public HostActivity requireHostActivity() {
        return requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Context context = requireContext();
        LinearLayout root = ViewUtils.screen(context, R.string.feed);
        // Relies on the toolbar being the first child of the screen layout.
        Toolbar toolbar = (Toolbar) root.getChildAt(0);
        toolbar.inflateMenu(R.menu.feed);
        toolbar.setOnMenuItemClickListener(new MenuClickHandler(this, (byte) 0));
        TabLayout tabLayout = new TabLayout(context);
        ViewPager2 pager = new ViewPager2(context);
        root.addView(tabLayout);
        // A height of 0 with weight 1 lets the pager take the space left under the toolbar and
        // tabs.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // New page fragments are made each time the view is created. Index 0 is places and index 1
        // is comments, matching the tab titles.
        pages = new RootFragment[]{new AreaFilterFragment(), new IntervalFilterFragment()};
        View[] views = {pages[0].createPage(context), pages[1].createPage(context)};
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = views[viewType];
                // A view can have only one parent, so a page view is detached from its old one
                // before a new holder takes it.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                // ViewPager2 requires its pages to fill it in both directions.
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                // There is one view type per position, so onCreateViewHolder uses the type as the
                // index into views and each page keeps its own view.
                return position;
            }

            @Override
            public int getItemCount() {
                return views.length;
            }
        });
        // The interval is shared, so a page shows the current one whenever it is selected.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pages[position].applyFilters();
            }
        });
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(position == 0 ? R.string.feed_places : R.string.feed_comments)).attach();
        tabs = new TabsHolder(toolbar, tabLayout, pager);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // Adds both page fragments under fixed tags. onDestroyView removes them, so each view
        // creation pairs one add with one remove.
        new MapFragmentTransaction(getFragmentManagerHost()).add(pages[0], "feed-places").add(pages[1], "feed-comments").commit();
    }

    @Override
    public void onDestroyView() {
        new MapFragmentTransaction(getFragmentManagerHost()).remove(pages[0]).remove(pages[1]).commit();
    }
}

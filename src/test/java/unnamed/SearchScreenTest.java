/*
 * Exercises the search screen opened from the map toolbar: debounced queries to the test server,
 * the result rows' choice between photo and glyph, and the search view's show and hide
 * transitions. The search item only works once the map object exists, so the open helper waits for
 * it. Time moves forward through the main looper's fake clock, with short real sleeps where
 * background threads must answer. Rows are read straight from the RecyclerView inside the search
 * view's content container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.btcmap.beta.R;
import org.btcmap.map.MapFragment;
import org.btcmap.place.PlaceFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A7 search (SearchResultAdapter, OfflineMapStatusCollector text branch) and L7 search view transitions. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    @BeforeClass
    public static void startServer() throws IOException {
        TestApp.server();
    }

    private static BaseFragment top(HostActivity activity) {
        List<BaseFragment> screens = activity.hostFragmentManager().fragmentStore.storedFragments();
        return screens.get(screens.size() - 1);
    }

    private static SearchFragment open(HostActivity activity) {
        MapFragment map = (MapFragment) top(activity);
        // The search menu item is used only after the map is ready.
        TestApp.await(() -> map.map != null);
        map.binding.toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        TestApp.idle();
        return (SearchFragment) top(activity);
    }

    /**
     * Moves only the fake clock; background threads get no extra real time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SearchViewHolder row(SearchFragment search, int index) {
        // The results list must be the content container's first child; the index counts attached
        // children, so only rows already laid out can be read.
        RecyclerView list = (RecyclerView) search.searchView.contentContainer.getChildAt(0);
        return (SearchViewHolder) list.getChildViewHolder(list.getChildAt(index));
    }

    @Test
    public void typedTextListsMatchesAfterTheDelayNewestWinsAndATapOpensThePlace() throws InterruptedException {
        HostActivity activity = TestApp.launch();
        SearchFragment search = open(activity);
        EditText text = search.searchView.getEditText();
        // "Harb" is replaced after 300 ms of fake time, so only the newer query should produce
        // results.
        text.setText("Harb");
        idleFor(300);
        text.setText("Corner");
        idleFor(300);
        Thread.sleep(200);
        idleFor(100);
        // 400 ms of fake time after the last edit still shows no results.
        assertTrue(search.adapter.differ.currentList.isEmpty());
        // Once the request finishes, "Corner" yields exactly one match, and the search bar shows
        // the query text.
        TestApp.await(() -> !search.adapter.differ.currentList.isEmpty());
        assertEquals(1, search.adapter.differ.currentList.size());
        assertEquals("Corner", search.searchBar.getText().toString());

        // Editing again starts a new search, and row 0 becomes the matching place.
        text.setText("Harb");
        TestApp.await(() -> "Harbour Coffee".equals(((PlaceItem) search.adapter.differ.currentList.get(0)).name));
        CanvasState views = row(search, 0).views;
        // The icon text is the glyph MarkerIconUtils gives for the "local_cafe" category.
        assertEquals(MarkerIconUtils.INSTANCE.iconTextFor("local_cafe"), ((TextView) views.icon).getText().toString());
        assertEquals("Harbour Coffee", ((TextView) views.name).getText().toString());
        // Distance is a number with locale separators, followed by m or km.
        assertTrue(((TextView) views.distance).getText().toString().matches("[\\d.,]+ k?m"));

        // Tapping the row's root opens the PlaceFragment for that item's id.
        views.root.performClick();
        TestApp.await(() -> top(activity) instanceof PlaceFragment);
        assertEquals(1, ((PlaceFragment) top(activity)).placeId);
    }

    @Test
    public void photoRowShowsTheServersImageElseTheGlyph() throws IOException {
        SearchFragment search = open(TestApp.launch());
        String base = TestApp.server().baseUrl();
        // Points at the photos path without an id, which must fail to load so this row falls back
        // to the glyph.
        PlaceItem brokenItem = new PlaceItem(2, "b", "Broken", "2 m", base + "photos", null);
        // Items are submitted directly, without going through search.
        search.adapter.submitList(List.of(new PlaceItem(1, "a", "Photo", "1 m", base + "photos/1", null), brokenItem));
        CanvasState photo = row(search, 0).views;
        CanvasState broken = row(search, 1).views;
        // While an image loads, the spinner shows and the glyph is hidden.
        assertEquals(View.VISIBLE, photo.loading.getVisibility());
        assertEquals(View.GONE, photo.icon.getVisibility());
        // Waits until both loads have ended, whether they succeeded or failed.
        TestApp.await(() -> photo.loading.getVisibility() == View.GONE && broken.loading.getVisibility() == View.GONE);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) photo.iconImage).getDrawable()).getBitmap();
        // The decoded bitmap is the server's 20×10 image.
        assertEquals(20, bitmap.getWidth());
        assertEquals(10, bitmap.getHeight());
        // A failed load keeps the glyph and hides the image view.
        assertEquals(View.VISIBLE, broken.icon.getVisibility());
        assertEquals(View.GONE, broken.iconImage.getVisibility());

        // Resubmitting item 1 with a null URL rebinds the same views, which clears the drawable
        // and brings the glyph back, so no stale photo remains.
        search.adapter.submitList(List.of(new PlaceItem(1, "a", "Photo", "1 m", null, null), brokenItem));
        assertNull(((ImageView) photo.iconImage).getDrawable());
        assertEquals(View.VISIBLE, photo.icon.getVisibility());
    }

    @Test
    public void searchViewShowsAndHidesThroughItsTransitions() {
        SearchFragment search = open(TestApp.launch());
        // A second of fake time lets the opening transition finish.
        idleFor(1000);
        assertEquals(SearchTransitionState.SHOWN, search.searchView.getCurrentTransitionState());
        List<SearchTransitionState> seen = new ArrayList<>();
        // The listener is added after SHOWN, so it records only the transitions that follow.
        search.searchView.addTransitionListener((view, from, to) -> seen.add(to));
        search.searchView.hide();
        idleFor(1000);
        assertEquals(View.GONE, search.searchView.rootView.getVisibility());
        // Tapping the search bar shows the view again.
        search.searchBar.performClick();
        idleFor(1000);
        assertEquals(View.VISIBLE, search.searchView.rootView.getVisibility());
        // Each direction passes through its in-between state, in this order.
        assertEquals(List.of(SearchTransitionState.HIDING, SearchTransitionState.HIDDEN,
                SearchTransitionState.SHOWING, SearchTransitionState.SHOWN), seen);
    }
}

/*
 * Runs under Robolectric and drives widgets by hand: each test performs a click, selection or
 * lifecycle call, then calls TestApp.idle() before it checks what happened. The dialog and spinner
 * tests expect a click to reach its listener and to close the dialog or popup. The action-mode
 * test builds its mode through ActionBarContextView and records the handler's callbacks in order.
 * The night-mode test fakes a GPS fix or the default time zone so that local time falls at a
 * chosen hour. The sort test feeds SortComparator kind codes and compares the orders that come
 * out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionBarContextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L7: alert dialog buttons, spinner popup, action mode, the twilight rule, SortComparator kinds. */
@RunWith(RobolectricTestRunner.class)
public class WidgetInputTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own Activity,
     * already created, started and resumed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertDialogButtonsFireTheirListeners() {
        List<Integer> clicks = new ArrayList<>();
        // Records each button code so both the identity and the order of presses can be compared
        // as one list.
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("Title")
                .setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
        builder.params.message = "Message";
        AppDialog dialog = builder.show();
        assertEquals("Title", dialog.controller.titleView.getText().toString());
        assertEquals("Message", dialog.controller.messageView.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        // A button click is expected both to pass its button code to the listener and to dismiss
        // the dialog.
        assertFalse(dialog.isShowing());

        // The same builder is shown a second time, and clicks is shared, so the second check lists
        // both codes.
        dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spinnerPopupShowsAndSelectsTheCurrentItem() {
        PopupSpinner spinner = new PopupSpinner(activity, null);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[] {"a", "b", "c"}));
        // A fixed 300 by 60 size gives a known width for checking the popup below.
        activity.setContentView(spinner, new FrameLayout.LayoutParams(300, 60));
        spinner.setSelection(1);
        TestApp.idle();
        spinner.performClick();
        TestApp.idle();
        assertTrue(spinner.popup.isShowing());
        // The popup must be at least as wide as the spinner's content area; with no padding that
        // is 300 pixels.
        assertTrue(spinner.popup.popup.getWidth() >= 300 - spinner.getPaddingLeft() - spinner.getPaddingRight());
        PopupListView list = spinner.popup.listView;
        // The list opens with the current selection, position 1 ("b"), checked.
        assertEquals(1, list.getCheckedItemPosition());

        // Clicking row 2 with no view is expected to select "c" and close the popup.
        list.performItemClick(null, 2, 2);
        TestApp.idle();
        assertEquals(2, spinner.getSelectedItemPosition());
        assertFalse(spinner.popup.isShowing());
    }

    @Test
    public void actionModeTitleMenuAndFinish() {
        ActionBarContextView bar = new ActionBarContextView(activity);
        activity.setContentView(bar);
        List<String> calls = new ArrayList<>();
        // startActionMode calls onCreate first; a false return from it gives null instead of a
        // mode.
        ToolbarActionMode mode = bar.startActionMode(new ActionModeHandler() {
            public boolean onCreate(ToolbarActionMode mode, MenuModel menu) {
                // ActionMenuView gives each button its item's id, so findViewById(7) below finds
                // this item's button.
                menu.items.add(0, 7, 0, "Share");
                return true;
            }

            public boolean onPrepare(ToolbarActionMode mode, MenuModel menu) {
                calls.add("prepare");
                return true;
            }

            public boolean onItemClicked(ToolbarActionMode mode, MenuItem item) {
                calls.add("click " + item.getItemId());
                return true;
            }

            public void onDestroy(ToolbarActionMode mode) {
                calls.add("destroy");
            }
        });
        mode.setTitle("2 selected");
        assertEquals("2 selected", mode.getTitle().toString());
        bar.findViewById(7).performClick();
        mode.finish();
        // The second finish must do nothing more: "destroy" may appear only once.
        mode.finish();
        assertEquals(Arrays.asList("prepare", "click 7", "destroy"), calls);
        // Finishing the mode is expected to hide the bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void twilightRuleFromLocationOrClock() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The current UTC time of day in hours: milliseconds since midnight UTC divided by
        // 3,600,000, so 43,200,000 ms gives 12.0.
        double utcHours = (System.currentTimeMillis() % 86_400_000L) / 3_600_000.0;
        NightModeHost host = new NightModeHost(activity);
        // Each 15 degrees of longitude is one hour of solar time, so this puts solar midnight
        // under the fix. At 10:00 UTC it gives (12 - 10) * 15 + 180 = 210, which locate wraps to
        // -150, and 10 - 150 / 15 = 0.
        locate(manager, (12 - utcHours) * 15 + 180);
        host.start();
        assertTrue(host.night);
        // Without the 180 the fix sits at solar noon, so a fresh host must see day.
        locate(manager, (12 - utcHours) * 15);
        // The running host keeps its earlier night result through applyDayNight(false, false) and
        // stop, even though the fix has moved.
        host.applyDayNight(false, false);
        host.stop();
        assertTrue(host.night);
        assertFalse(nightAt(activity));

        // With no last known fix, night is expected to follow the local clock.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int hour : new int[] {23, 3, 12, 6}) {
                // Whole-hour offset in -12..11 that puts local time inside the chosen hour. At
                // 10.5 UTC hours and hour 23, floorMod(23 - 10 + 12, 24) - 12 gives -11, so local
                // time is 23:30.
                int offset = Math.floorMod(hour - (int) utcHours + 12, 24) - 12;
                TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
                // Clock night runs from 22:00 up to, but not including, 06:00: hours 23 and 3 are
                // night, 12 and 6 are day.
                assertEquals(hour < 6 || hour >= 22, nightAt(activity));
            }
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    private static void locate(LocationManager manager, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Wraps any longitude into -180..180: 210 becomes (210 + 540) % 360 - 180 = -150, and -30
        // stays -30. The +540 keeps the sum positive when % leaves a negative value.
        location.setLongitude((longitude % 360 + 540) % 360 - 180);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * A fresh host run through one start and stop, so each check begins with no state left from an
     * earlier host.
     */
    private static boolean nightAt(Activity activity) {
        NightModeHost host = new NightModeHost(activity);
        host.start();
        host.stop();
        return host.night;
    }

    @Test
    public void sortComparatorKindsOrderAsNamed() {
        // Kind 2 puts zzzzB ahead of strings that come before it alphabetically, and puts aaaaC
        // before its longer form aaaaCa.
        assertEquals(Arrays.asList("zzzzB", "aaaaC", "aaaaCa"), sorted(2, "aaaaCa", "aaaaC", "zzzzB"));
        assertEquals(Arrays.asList(1, 2, 3), sorted(7, 3, 1, 2));
        List<Object> ranks = sorted(5, new Priority(3), new Priority(1));
        assertEquals(1, ((Priority) ranks.get(0)).rank);
        // Kind 13 puts a null key before every other key, then sorts the keys ascending.
        List<Object> keys = sorted(13, new RowRef("b"), new RowRef(null), new RowRef("a"));
        assertNull(((RowRef) keys.get(0)).key);
        assertEquals("a", ((RowRef) keys.get(1)).key);
        List<Object> areas = sorted(8, new AreaAddress(1, "Berlin", "city", "b", 0, null),
                new AreaAddress(2, "Germany", "country", "g", 0, null));
        assertEquals("Germany", ((AreaAddress) areas.get(0)).name);
        LinearVariable low = new LinearVariable(0);
        low.priority = 1;
        LinearVariable high = new LinearVariable(0);
        high.priority = 5;
        // Kind 9 puts the lower priority first; both variables are built with the same value.
        assertEquals(Arrays.asList(low, high), sorted(9, high, low));

        ScrollPosition slow = new ScrollPosition();
        slow.velocity = 20;
        ScrollPosition fast = new ScrollPosition();
        fast.velocity = 50;
        ScrollPosition immediate = new ScrollPosition();
        immediate.immediate = true;
        ScrollPosition near = new ScrollPosition();
        near.velocity = 20;
        near.distance = -5;
        // Kind 6 puts the immediate position first, then the higher velocity. At equal velocity,
        // distance -5 comes ahead of the default.
        assertEquals(Arrays.asList(immediate, fast, near, slow), sorted(6, slow, fast, immediate, near));

        View top = new View(activity);
        View lower = new View(activity);
        lower.layout(0, 30, 10, 40);
        lower.setZ(2f);
        // top keeps zero bounds and z, while lower sits at y 30 with z 2. Kind 12 puts top first
        // and kind 3 puts lower first.
        assertEquals(Arrays.asList(top, lower), sorted(12, lower, top));
        assertEquals(Arrays.asList(lower, top), sorted(3, top, lower));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> sorted(int kind, Object... items) {
        // Sorting a copy leaves the caller's varargs array in its given order.
        List<Object> list = new ArrayList<>(Arrays.asList(items));
        Collections.sort(list, new SortComparator((byte) kind));
        return list;
    }
}

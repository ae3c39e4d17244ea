/*
 * Checks the place screen against the test server: details loaded by id, the toolbar menu's
 * outgoing intents, the report form, and saving. Saving first asks a signed-out user to sign in.
 * The helpers open a place from whatever screen is on top and wait until its details text fills
 * in. They also fire a menu item by id and return the next activity intent that Robolectric
 * recorded. The save test reads the saved state back from the local database and from
 * MapUtils.apiService().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.btcmap.App;
import org.btcmap.beta.R;
import org.btcmap.place.PlaceFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A8 place details: the place by id, directions/share/view intents, report, save (signed out: sign in first, AuthHost). */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceTest {
    @BeforeClass
    public static void startServer() throws IOException {
        // The returned server is unused here; the call only starts it if needed and sets the base
        // URL property.
        TestApp.server();
    }

    private static PlaceFragment open(HostActivity activity, long id) {
        List<BaseFragment> screens = activity.hostFragmentManager().fragmentStore.storedFragments();
        PlaceFragment.open(screens.get(screens.size() - 1), id, null);
        TestApp.idle();
        PlaceFragment place = (PlaceFragment) activity.hostFragmentManager().fragmentStore.storedFragments().get(screens.size());
        // Details stay empty until the place loads, so non-empty text marks the load as done; for
        // an unknown id, the not-found message ends the same wait.
        TestApp.await(() -> details(place).length() > 0);
        return place;
    }

    private static String details(PlaceFragment place) {
        return ((TextView) place.requireView().findViewById(R.id.details)).getText().toString();
    }

    private static Intent menu(HostActivity activity, PlaceFragment place, int id) {
        // Runs the item's handler as if it were tapped; the flag 0 adds no extra behaviour.
        place.toolbar.getMenu().performIdentifierAction(id, 0);
        TestApp.idle();
        // Takes the next started intent off the shadow's queue, or null if the item started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void placeShownFromItsIdAndTheMenuSendsItsIntents() {
        HostActivity activity = TestApp.launch();
        PlaceFragment place = open(activity, 1);
        assertEquals("Harbour Coffee", place.toolbar.getTitle().toString());
        assertTrue(details(place).startsWith("Handelskade 12, Willemstad\nMo-Sa 08:00-18:00\n+599 9 123 4567"));

        // Directions and share are wrapped in a chooser, so the real intent is its EXTRA_INTENT;
        // "view on btcmap" is started directly.
        Intent directions = menu(activity, place, R.id.directions).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The geo URI carries the place's coordinates and its name as a query, with the space
        // percent-encoded as %20.
        assertEquals("geo:12.1091,-68.9336?q=Harbour%20Coffee", directions.getData().toString());
        Intent share = menu(activity, place, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://places.example/merchant/1", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent view = menu(activity, place, R.id.view_on_btcmap);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://places.example/merchant/1", view.getDataString());

        // An unknown id shows the not-found string, and its directions item starts no activity.
        PlaceFragment missing = open(activity, 999);
        assertEquals(activity.getString(R.string.place_not_found), details(missing));
        assertNull(menu(activity, missing, R.id.directions));
    }

    @Test
    public void reportOpensTheFormForThePlace() {
        HostActivity activity = TestApp.launch();
        menu(activity, open(activity, 1), R.id.report);
        List<BaseFragment> screens = activity.hostFragmentManager().fragmentStore.storedFragments();
        // The report item pushes an OptionFormFragment whose args carry the place id, here 1.
        assertEquals(1, ((OptionFormFragment) screens.get(screens.size() - 1)).args().placeId);
    }

    @Test
    public void saveSignsInFirstThenTogglesAndTheStateReadsBack() {
        HostActivity activity = TestApp.launch();
        PlaceFragment place = open(activity, 1);
        // While signed out, save opens a sign-in dialog instead of saving.
        place.toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        TestApp.idle();
        AppDialog chooser = (AppDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds the user name field first and a PasswordLayout second.
        ViewGroup form = (ViewGroup) chooser.controller.customView;
        ((TextView) form.getChildAt(0)).setText("hal");
        ((PasswordLayout) form.getChildAt(1)).input.setText("running");
        // The place keeps the save as a pending action to replay after sign-in.
        assertEquals("toggle-saved", place.pendingAction);
        // Confirming signs in, then runs the pending toggle and clears it.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> place.toolbar.getMenu().findItem(R.id.save).isChecked());
        assertNull(place.pendingAction);
        assertEquals("Harbour Coffee saved", ShadowToast.getTextOfLatestToast());
        // The saved place is also written to the local database.
        assertFalse(App.instance.getDatabase().placeQueries.selectByPlace(1).isEmpty());

        // A fresh screen for the same place reads the saved state back and checks the item.
        PlaceFragment again = open(activity, 1);
        TestApp.await(() -> again.toolbar.getMenu().findItem(R.id.save).isChecked());
        // Now signed in, the toggle runs at once and removes the place locally and from the
        // service's saved set.
        again.toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        TestApp.await(() -> !again.toolbar.getMenu().findItem(R.id.save).isChecked());
        assertEquals("Harbour Coffee removed from saved places", ShadowToast.getTextOfLatestToast());
        assertTrue(App.instance.getDatabase().placeQueries.selectByPlace(1).isEmpty());
        assertFalse(MapUtils.apiService().savedPlaces().contains(1L));
    }
}

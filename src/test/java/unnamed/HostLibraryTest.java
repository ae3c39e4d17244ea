/*
 * Checks several small library types under Robolectric by building them directly and asserting
 * what they report: a parcelable activity result, an executor that hands tasks on one at a time,
 * polynomial arithmetic over a finite field, an order-free int pair, a read-only map entry and a
 * fragment visibility check. The shared test server is started once before any test in the class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L8 and L6 parts: ActivityResult, SerialExecutor, GenericGFPoly, UnorderedIntPair, MapEntry, FragmentVisibilityChecker. */
@RunWith(RobolectricTestRunner.class)
public class HostLibraryTest {
    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once for the class, before the first test method.
        TestApp.server();
    }

    @Test
    public void activityResultSurvivesParcelAndPrintsItsCode() {
        Parcel parcel = Parcel.obtain();
        // Both results go into one parcel, so they must be read back in the same order.
        new ActivityResult(new Intent("go").putExtra("k", 7), Activity.RESULT_OK).writeToParcel(parcel, 0);
        new ActivityResult(null, Activity.RESULT_CANCELED).writeToParcel(parcel, 0);
        // Rewinding is required; without it the reads would start after the data just written.
        parcel.setDataPosition(0);
        ActivityResult ok = ActivityResult.CREATOR.createFromParcel(parcel);
        ActivityResult cancelled = ActivityResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(Activity.RESULT_OK, ok.resultCode);
        assertEquals(7, ok.data.getIntExtra("k", 0));
        assertTrue(ok.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent"));
        assertNull(cancelled.data);
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", cancelled.toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", new ActivityResult(null, 5).toString());
    }

    @Test
    public void serialExecutorHandsOverOneTaskAtATime() {
        List<Runnable> handedOver = new ArrayList<>();
        List<Integer> ran = new ArrayList<>();
        // Tasks are handed to the list instead of being run, so the test decides when each one
        // runs.
        SerialExecutor executor = new SerialExecutor(handedOver::add);
        for (int i = 0; i < 3; i++) {
            int n = i;
            executor.execute(() -> ran.add(n));
        }
        // Only the first task is handed over; the next is handed over only after the previous one
        // finishes.
        assertEquals(1, handedOver.size());
        for (int i = 0; i < 3; i++) {
            // Running task i adds task i+1 to the list, so get(i+1) is already there when the loop
            // reaches it.
            handedOver.get(i).run();
        }
        assertEquals(List.of(0, 1, 2), ran);
        // Once the last task finishes with nothing queued, active is cleared.
        assertNull(executor.active);
    }

    @Test
    public void polynomialsStripZerosAddByXorWithinOneField() {
        GenericGF field = new GenericGF(0x011D, 256, 0);
        // Leading zeros are stripped: {0, 0, 3, 1} becomes {3, 1}, highest power first, so the
        // degree is 1.
        GenericGFPoly poly = new GenericGFPoly(field, new int[]{0, 0, 3, 1});
        assertEquals(1, poly.getDegree());
        assertEquals("a^25x + 1", poly.toString());
        assertTrue(new GenericGFPoly(field, new int[]{0, 0}).isZero());
        // Terms are aligned at the constant end and XORed: {1, 2, 3} + {5, 6} gives 1, 2^5=7,
        // 3^6=5.
        GenericGFPoly sum = new GenericGFPoly(field, new int[]{1, 2, 3}).add(new GenericGFPoly(field, new int[]{5, 6}));
        assertEquals("[1, 7, 5]", java.util.Arrays.toString(sum.coefficients));
        // Every coefficient XORed with itself is 0, so the sum is zero.
        assertTrue(poly.add(poly).isZero());
        GenericGFPoly other = new GenericGFPoly(new GenericGF(0x011D, 256, 0), new int[]{1});
        // A field built with the same arguments still counts as a different field, so add rejects
        // it.
        assertThrows(IllegalArgumentException.class, () -> poly.add(other));
        assertThrows(IllegalArgumentException.class, () -> new GenericGFPoly(field, new int[0]));
    }

    @Test
    public void pairsEntriesAndVisibilityCompareAsTheirRulesSay() {
        assertEquals(new UnorderedIntPair(1, 2), new UnorderedIntPair(2, 1));
        assertNotEquals(new UnorderedIntPair(1, 2), new UnorderedIntPair(1, 3));

        EntryValue value = new EntryValue() {
        };
        assertEquals(new MapEntry("k", value), new MapEntry("k", value));
        assertNotEquals(new MapEntry("k", value), new MapEntry("k", new EntryValue() {
        }));
        // The entry is read-only, and setValue throws even when given the same value.
        assertThrows(UnsupportedOperationException.class, () -> new MapEntry("k", value).setValue(value));

        BaseFragment screen = new BaseFragment();
        FragmentRecord record = new FragmentRecord(screen, Visibility.GONE);
        // With the record GONE, the check is true while there is no view, false for an opaque view
        // and true again at alpha 0. Setting the record to VISIBLE makes it false even at alpha 0.
        FragmentVisibilityChecker checker = new FragmentVisibilityChecker(record) {
        };
        assertTrue(checker.isVisible());
        screen.view = new View(RuntimeEnvironment.getApplication());
        assertFalse(checker.isVisible());
        screen.view.setAlpha(0f);
        assertTrue(checker.isVisible());
        record.visibility = Visibility.VISIBLE;
        assertFalse(checker.isVisible());
    }
}

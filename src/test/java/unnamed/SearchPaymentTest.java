/*
 * Drives the place screen's comment and boost flows end to end against the local test server,
 * checking what each screen shows and when it hands control back. The helpers read the top of the
 * host's fragment stack, click a view on it and idle the main looper, so each step sees the screen
 * the previous click pushed. Both tests share the server from TestApp. The boost test briefly
 * points the base URL property at a closed port to force a network failure, then restores it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.btcmap.beta.R;
import org.btcmap.place.PlaceFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A9 comments (list, empty text, price, paid comment) and A10 boost (prices, confirm, server failure). */
@RunWith(RobolectricTestRunner.class)
public class SearchPaymentTest {
    /**
     * Kept so the comment test can mark its invoice paid on the same server instance the app is
     * calling.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Starts the server if needed and points the base URL property at it again.
        server = TestApp.server();
    }

    private static HostFragment top(HostActivity activity) {
        // The last stored fragment is treated as the visible one; the cast fails if something
        // other than a HostFragment is on top.
        List<BaseFragment> screens = activity.hostFragmentManager().fragmentStore.storedFragments();
        return (HostFragment) screens.get(screens.size() - 1);
    }

    private static HostFragment click(HostActivity activity, int button) {
        // requireView throws if the top fragment has no view yet, and an id missing from that
        // layout makes findViewById return null, so performClick then throws.
        top(activity).requireView().findViewById(button).performClick();
        // Idling runs the posted navigation, so the returned top is the screen the click opened,
        // not the one clicked.
        TestApp.idle();
        return top(activity);
    }

    private static HostActivity placeScreen(HostActivity activity, long id) {
        // Opens the place with the current top as its caller, passing null as the third argument.
        PlaceFragment.open(top(activity), id, null);
        TestApp.idle();
        return activity;
    }

    /**
     * Moves the fake clock on five seconds so any scheduled payment check fires. It then sleeps in
     * real time so background requests can answer, and idles again to deliver their results.
     */
    private static void poll() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        TestApp.idle();
    }

    @Test
    public void commentsNewestFirstThenAnEmptyCommentIsRefusedAndAPostedOneWaitsForPayment() throws InterruptedException {
        // Place 1 must carry at least two comments on the test server.
        HostActivity activity = placeScreen(TestApp.launch(), 1);
        LinearLayout rows = click(activity, R.id.comments).requireView().findViewById(R.id.comments);
        // Rows arrive asynchronously, so both must exist before they are read.
        TestApp.await(() -> rows.getChildCount() >= 2);
        // Expected text uses the same localized medium date format in the system zone, so the test
        // passes under any locale; each row is the date, a newline, then the comment.
        DateTimeFormatter medium = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault());
        // The later timestamp sits at row 0, so the list is newest first.
        assertEquals(medium.format(Instant.parse("2025-03-05T15:30:00Z")) + "\nStaff knew exactly what to do.",
                ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(medium.format(Instant.parse("2025-03-02T09:00:00Z")) + "\nPaid for my coffee over lightning in seconds.",
                ((TextView) rows.getChildAt(1)).getText().toString());

        click(placeScreen(activity, 6), R.id.comments);
        EditorFragment editor = (EditorFragment) click(activity, R.id.addComment);
        // Submit is enabled only once the price has loaded.
        TestApp.await(() -> editor.binding.submitButton.isEnabled());
        assertEquals("500 sat", ((TextView) editor.binding.amountView).getText().toString());
        ((TextView) editor.binding.commentInput).setText("   ");
        editor.binding.submitButton.performClick();
        TestApp.idle();
        assertEquals("Comment cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(editor.binding.invoice.getTag());

        ((TextView) editor.binding.commentInput).setText("Quick and friendly");
        editor.binding.submitButton.performClick();
        // The invoice view's tag holds the Payload once the server has answered.
        TestApp.await(() -> editor.binding.invoice.getTag() != null);
        // In the BOLT11 amount, 5000n means 5000 nano-bitcoin, which is 0.000005 BTC or 500 sat,
        // the price shown above.
        assertTrue(((TextView) editor.binding.invoice).getText().toString().startsWith("lnbc5000n1"));
        // Submit stays disabled while payment is pending, which blocks a second invoice.
        assertFalse(editor.binding.submitButton.isEnabled());
        // While the invoice is unpaid, a full poll cycle must leave the editor on top.
        poll();
        assertSame(editor, top(activity));

        // Marks this invoice paid by its id, so the next poll closes the editor.
        server.markPaid(((Payload) editor.binding.invoice.getTag()).id);
        poll();
        TestApp.await(() -> top(activity) != editor);
        assertEquals("Paid, thank you", ShadowToast.getTextOfLatestToast());
        // Closing the editor uncovers the comments list beneath it.
        assertTrue(top(activity) instanceof CommentsFragment);
    }

    @Test
    public void boostShowsThePricesEnablesConfirmAndShowsErrorsWhenTheServerFails() throws IOException, InterruptedException {
        HostActivity activity = placeScreen(TestApp.launch(), 5);
        PlanFragment plan = (PlanFragment) click(activity, R.id.boost);
        // Confirm is enabled only once the prices have loaded.
        TestApp.await(() -> plan.binding.confirmButton.isEnabled());
        // Each label joins the duration and the grouped sat price with a middle dot.
        assertEquals("1 month · 5,000 sat", ((RadioButton) plan.binding.oneMonthOption).getText().toString());
        assertEquals("3 months · 12,000 sat", ((RadioButton) plan.binding.threeMonthsOption).getText().toString());
        assertEquals("12 months · 40,000 sat", ((RadioButton) plan.binding.twelveMonthsOption).getText().toString());
        assertTrue(plan.binding.twelveMonthsOption.isEnabled());
        ((RadioButton) plan.binding.threeMonthsOption).setChecked(true);
        plan.binding.confirmButton.performClick();
        TestApp.await(() -> plan.binding.invoice.getTag() != null);
        // 120000n nano-bitcoin is 0.00012 BTC, or 12,000 sat, the three-month price, so the
        // checked option sets the invoice amount.
        assertTrue(((TextView) plan.binding.invoice).getText().toString().startsWith("lnbc120000n1"));
        poll();
        // Nothing is paid, so the plan screen stays on top.
        assertSame(plan, top(activity));

        // Saved so the finally block can put it back for later tests in the same JVM.
        String base = System.getProperty("api.base.url");
        // Binds a free loopback port and closes it right away, leaving an address that refuses
        // connections for the requests made next.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Going back drops the plan screen, so the next boost click builds a fresh PlanFragment
        // that loads prices from the dead address.
        activity.onBackPressed();
        TestApp.idle();
        PlanFragment failed = (PlanFragment) click(activity, R.id.boost);
        try {
            // The wait sits inside try so the property is restored even if the error never
            // appears.
            TestApp.await(() -> failed.errors.image.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api.base.url", base);
        }
        assertEquals(View.VISIBLE, failed.errors.firstButton.getVisibility());
        assertEquals(View.VISIBLE, failed.errors.secondButton.getVisibility());
        // In the error state, confirm stays disabled until a retry succeeds.
        assertFalse(failed.binding.confirmButton.isEnabled());
        // With the base URL restored, the first error button loads the prices again, which enables
        // confirm and hides the error image.
        failed.errors.firstButton.performClick();
        TestApp.await(() -> failed.binding.confirmButton.isEnabled());
        assertEquals(View.GONE, failed.errors.image.getVisibility());
    }
}

/*
 * Shared test helpers: a lazily started replacement server, a launched HostActivity, and ways to
 * drive Robolectric's main looper, either once or until a condition holds.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.Server;

/** Test helpers: the server replacement on a free loopback port, the app started in its host, waiting. */
public final class TestApp {
    /**
     * Stays null until the first server() call.
     */
    private static Server server;

    private TestApp() {
    }

    /** Starts the server once per Robolectric sandbox (one per test config) and points the app's base URL at it. */
    public static synchronized Server server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which baseUrl then reports.
            server = Server.start(0);
        }
        // Set on every call, not only the first, so it undoes any test that pointed the property
        // elsewhere.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static HostActivity launch() {
        // setup takes the activity through create, start, resume and visible.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Runs the work posted during startup, such as the first fragment transaction.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs only tasks already due; delayed tasks stay queued because the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Each pass moves the fake clock 10 ms and then sleeps 10 ms of real time, so delayed
            // main-thread tasks and background threads both make progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, and the interrupt flag is not restored.
                throw new AssertionError(e);
            }
        }
    }
}

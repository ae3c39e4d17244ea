/*
 * Runs under Robolectric against a local test server that is started once and shared by every test
 * in the class. Each test reaches the network layer through the app's current ApiService. The
 * tests check signing in with a right and a wrong password, and how StreamResultFunction reports
 * malformed sign-in JSON without any network call. They also check that outgoing requests carry
 * the User-Agent, and carry a Bearer token only while one is saved in the preference store. The
 * last test shows that a comment whose invoice is unpaid appears in the local comment table only
 * after the server marks the invoice paid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.btcmap.App;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** A19 (and the server side of A9, A17): sign-in, response parsing, request headers, a paid comment synced. */
@RunWith(RobolectricTestRunner.class)
public class DataApiTest {
    /**
     * Set once by startServer. requestsCarryUserAgentAndTokenWhileSignedIn reads baseUrl from it,
     * and commentListedOnTheSyncAfterItsInvoiceIsPaid calls markPaid on it.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestApp.server();
    }

    /**
     * Reads the service from App.instance on every call instead of keeping it in a field, so each
     * test uses whatever instance the running App holds.
     */
    private static ApiService api() {
        return (ApiService) App.instance.apiService.getValue();
    }

    @Test
    public void signInWithRightAndWrongPassword() {
        SignInResponse signedIn = api().signIn("hal", "running");
        assertFalse(signedIn.token.isEmpty());
        assertEquals(2, signedIn.user.id);
        assertEquals("hal", signedIn.user.name);
        // A wrong password must come back as an ApiException carrying the server's message, not as
        // a response with an empty token.
        ApiException e = assertThrows(ApiException.class, () -> api().signIn("hal", "walking"));
        assertEquals("Wrong user name or password", e.getMessage());
    }

    @Test
    public void signInResponseWithoutTokenOrUserIsReported() {
        // The first two cases give the same message, so a token made only of whitespace counts as
        // missing.
        assertEquals("Sign-in response is missing a token", signInError("{\"user\":{\"id\":1,\"name\":\"a\"}}"));
        assertEquals("Sign-in response is missing a token", signInError("{\"token\":\" \"}"));
        // With a usable token but no user, the error names the missing field. The token is
        // therefore checked before the user.
        assertEquals("Missing required JSON field 'user'", signInError("{\"token\":\"t\"}"));
        // A user given as a number instead of an object fails on its type. Only the start of the
        // message is compared.
        assertTrue(signInError("{\"token\":\"t\",\"user\":3}").startsWith("Field 'user' has unexpected type"));
    }

    /**
     * Parses the given JSON directly with the StreamResultFunction variant that produces the
     * sign-in errors checked above. Returns the message of the ApiException it must throw; if it
     * returns normally, assertThrows fails the test.
     */
    private static String signInError(String json) {
        return assertThrows(ApiException.class, () -> new StreamResultFunction((byte) 1)
                .apply(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))).getMessage();
    }

    @Test
    public void requestsCarryUserAgentAndTokenWhileSignedIn() throws IOException {
        List<Request> sent = new ArrayList<>();
        // A network interceptor sees each request as finally sent, after OkHttp's application
        // interceptors have run. So the recorded headers are the ones that actually leave the
        // client.
        OkHttpClient client = api().config.client.newBuilder().addNetworkInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
        Request savedPlaces = new Request.Builder().url(server.baseUrl() + "saved-places").build();
        DatabaseHolder db = App.instance.getDatabase();
        AuthPreferenceStore prefs = MapUtils.prefs();

        // Saving the token through the store also writes it to the accounts table, which the
        // assertion on db.accounts confirms.
        prefs.save(db, api().signIn("hal", "running").token);
        try (Response response = client.newCall(savedPlaces).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(BtcMapUtils.userAgent(), sent.get(0).header("User-Agent"));
        assertEquals("Bearer " + prefs.cachedToken, sent.get(0).header("Authorization"));
        assertEquals(prefs.cachedToken, db.accounts.selectFirst().value);

        // Clearing the store removes the account row as well, so later requests go out without a
        // token.
        prefs.clear(db);
        assertNull(db.accounts.selectFirst());
        // The second call fails with "Sign in first", yet sent.get(1) shows the request still
        // reached the network without an Authorization header.
        ApiException e = assertThrows(ApiException.class, () -> client.newCall(savedPlaces).execute());
        assertEquals("Sign in first", e.getMessage());
        assertNull(sent.get(1).header("Authorization"));
    }

    @Test
    public void commentListedOnTheSyncAfterItsInvoiceIsPaid() {
        // System.nanoTime makes the text unique, so a comment with the same wording from another
        // test cannot satisfy listed().
        String text = "Paid in a flash " + System.nanoTime();
        Payload invoice = api().addComment(6, text);
        assertFalse(invoice.paid);
        // The provider built with variant 3 is the one whose sync fills commentQueries, which
        // listed() reads.
        ProviderFactory comments = new ProviderFactory(App.instance, null, (byte) 3);
        comments.sync();
        // Before payment, a sync must not bring the comment in, and the server must still report
        // the invoice as unpaid.
        assertFalse(listed(text));
        assertFalse(api().invoice(invoice.id).paid);

        // markPaid changes only the server's state. The second sync is what copies the comment
        // into the local table.
        server.markPaid(invoice.id);
        comments.sync();
        assertTrue(listed(text));
    }

    /**
     * Scans the local comments for element 6, the id the comment was added to, and matches on the
     * full text.
     */
    private static boolean listed(String text) {
        for (CommentRow row : App.instance.getDatabase().commentQueries.selectByElementId(6)) {
            if (row.comment.equals(text)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Exercises JSON helpers against in-memory strings: Gson tree parsing, a reflective adapter
 * assembled from field bindings over a token reader and writer, LineFormat argument checks, and
 * instance creation through MenuClickHandler. The private helpers at the bottom wrap every input
 * in a StringReader and collect every output in a StringWriter, so nothing touches files or the
 * network. Row and Failing are fixtures: Row starts with n at 7 and a null ip, and Failing cannot
 * be built through its constructor.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L1: JSON trees, reflective and InetAddress adapters, line format, instance creation. */
@RunWith(RobolectricTestRunner.class)
public class LibJsonTest {
    /**
     * Target of the reflective adapter; n starts at 7, so reading a JSON null for n and writing
     * the row back shows whether the default survived.
     */
    public static class Row {
        public int n = 7;
        public InetAddress ip;
    }

    /**
     * The constructor always throws, so this type separates creation that runs a constructor (the
     * error comes back wrapped) from creation that skips it (an instance is returned).
     */
    public static class Failing {
        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void parsesTreesEmptyInputAndTruncatedInput() {
        // The nested array must come back as compact JSON with the null element kept.
        assertEquals("[1,\"b\",null]", BtcMapUtils.parseJson(json("{\"a\":[1,\"b\",null]}")).getAsJsonObject().get("a").toString());
        // Empty input must give the JsonNull singleton rather than an error, while input that
        // stops mid-object must throw JsonSyntaxException.
        assertSame(JsonNull.INSTANCE, BtcMapUtils.parseJson(json("")));
        assertThrows(JsonSyntaxException.class, () -> BtcMapUtils.parseJson(json("{\"a\":")));
    }

    @Test
    public void reflectiveAdapterSkipsUnknownNamesKeepsOrderAndMapsAddresses() throws Exception {
        // A small int adapter: when peek returns 9 it consumes the token with nextNull and returns
        // null, otherwise it reads a double and truncates it to int.
        TypeAdapter ints = new TypeAdapter() {
            public Object read(TokenReader in) {
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                return (int) in.nextDouble();
            }

            public void write(TokenWriter out, Object value) throws IOException {
                out.value((Integer) value);
            }
        };
        // The bindings list ip before n, and the write assertions expect that list order in the
        // output even though Row declares n first.
        ReflectiveValueAdapter adapter = new ReflectiveValueAdapter(new BoundFieldsHolder(Arrays.asList(
                new FieldBinding("ip", Row.class.getField("ip"), new InetAddressAdapter()),
                new FieldBinding("n", Row.class.getField("n"), ints)))) {
            public Object createInstance() {
                return new Row();
            }
        };
        // The unknown names zz and x, one holding a nested array and object, must be skipped
        // whole, and n:null must leave n at its default of 7.
        Row row = (Row) adapter.read(tokens("{\"zz\":[1,{}],\"n\":null,\"ip\":\"10.0.0.1\",\"x\":2}"));
        assertEquals("10.0.0.1", row.ip.getHostAddress());
        assertEquals("{\"ip\":\"10.0.0.1\",\"n\":7}", write(adapter, row));
        // A null ip must be written as an explicit null, not left out.
        assertEquals("{\"ip\":null,\"n\":3}", write(adapter, adapter.read(tokens("{\"n\":3,\"ip\":null}"))));
        // A top-level null must read as null, while an array where an object belongs must raise
        // ParseFailure.
        assertNull(adapter.read(tokens("null")));
        assertThrows(ParseFailure.class, () -> adapter.read(tokens("[1]")));
    }

    @Test
    public void lineFormatAcceptsOnlyNewlinesAndBlanks() {
        // A line separator other than a newline, or a non-blank second argument, must each be
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> new LineFormat("x", "", false));
        assertThrows(IllegalArgumentException.class, () -> new LineFormat("\n", "-", false));
    }

    @Test
    public void createsInstancesByConstructorOrAllocationWithWrappedErrors() throws Exception {
        // With a Constructor and mode 2 the handler calls the constructor, so Failing's exception
        // becomes the cause. With a Class and mode 0 it creates Failing without running the
        // constructor, and an interface fails with a message that names it.
        assertTrue(new MenuClickHandler(Row.class.getConstructor(), (byte) 2).createInstance() instanceof Row);
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> new MenuClickHandler(Failing.class.getConstructor(), (byte) 2).createInstance());
        assertEquals("boom", error.getCause().getMessage());
        assertTrue(new MenuClickHandler(Failing.class, (byte) 0).createInstance() instanceof Failing);
        error = assertThrows(RuntimeException.class, () -> new MenuClickHandler(Runnable.class, (byte) 0).createInstance());
        assertTrue(error.getMessage().startsWith("Unable to create instance of interface java.lang.Runnable"));
    }

    private static String write(TypeAdapter adapter, Object value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new TokenWriter(out), value);
        return out.toString();
    }

    private static JsonReader json(String json) {
        return new JsonReader(new StringReader(json));
    }

    private static TokenReader tokens(String json) {
        return new TokenReader(new StringReader(json));
    }
}

/*
 * The default invoke forwards to apply and returns its result, so a Java lambda fits where a
 * Function1 is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument callback; as a Kotlin Function1 it also serves as a job completion handler. */
public interface ValueHandler extends Function1<Object, Object> {
    Object apply(Object value);

    @Override
    default Object invoke(Object value) {
        return apply(value);
    }
}

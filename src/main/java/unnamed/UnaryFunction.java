/*
 * The default invoke hands its argument to apply and returns its result, so Kotlin callers reach
 * the Java body.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** A Kotlin one-argument function whose Java implementers write apply. */
public interface UnaryFunction extends Function1<Object, Object> {
    Object apply(Object input);

    @Override
    default Object invoke(Object input) {
        return apply(input);
    }
}

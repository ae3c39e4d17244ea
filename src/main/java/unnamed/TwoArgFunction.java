/*
 * Arguments pass through untouched and the result comes back as is. Whichever of the two methods
 * an implementer overrides is the body the other one reaches.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** A Kotlin two-argument function whose implementers write either invoke or create; each calls the other. */
public interface TwoArgFunction extends Function2 {
    @Override
    default Object invoke(Object p1, Object p2) {
        return create(p1, p2);
    }

    default Object create(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}

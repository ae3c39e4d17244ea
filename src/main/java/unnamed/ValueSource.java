package unnamed;

import kotlin.jvm.functions.Function0;

/** A value computed on demand. */
public interface ValueSource extends Function0<Object> {
}

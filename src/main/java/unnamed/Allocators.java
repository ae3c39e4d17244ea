/*
 * Reads the JVM's Unsafe singleton through reflection on every call, then makes an instance whose
 * fields keep their default values.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Makes an instance without running a constructor. */
public final class Allocators {
    public static final Allocators INSTANCE = new Allocators();

    public Object allocate(Class type) throws Exception {
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return ((Unsafe) field.get(null)).allocateInstance(type);
    }
}

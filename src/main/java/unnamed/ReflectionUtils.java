/*
 * Builds readable member names for messages: a field as its declaring class and name joined by
 * '#', and a constructor as its class, '#', then the class's simple name with its parameters'
 * simple names.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** Describes reflected members for error messages. */
public final class ReflectionUtils {
    public static final FloatMath LOG = new FloatMath();

    /** "field 'a.B#c'", or with a capital F. */
    public static String describe(Field field, boolean uppercase) {
        return (uppercase ? "Field '" : "field '") + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
    }

    /** "a.B#B(int, java.lang.String)". */
    public static String describe(Constructor constructor) {
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName()).append('#')
                .append(constructor.getDeclaringClass().getSimpleName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // A separator goes before every parameter but the first; with no parameters the result
            // is "a.B#B()".
            text.append(i == 0 ? "" : ", ").append(types[i].getSimpleName());
        }
        return text.append(')').toString();
    }
}

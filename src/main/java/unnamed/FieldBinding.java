/*
 * Binds one reflected field to its JSON name and TypeAdapter, and writes the field's current value
 * as a named member.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** A field bound to a JSON name and the adapter of its type; a primitive field is optional (null keeps it). */
public final class FieldBinding {
    public final String name;
    public final Field field;
    public final TypeAdapter adapter;
    public final boolean optional;
    public final boolean staticFinal;

    public FieldBinding(String name, Field field, TypeAdapter adapter) {
        this.name = name;
        this.field = field;
        this.adapter = adapter;
        // Only fields of primitive type count as optional.
        this.optional = field.getType().isPrimitive();
        int modifiers = field.getModifiers();
        this.staticFinal = Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
        // Called once here, so later reflective reads and writes of private fields pass Java's
        // access checks.
        field.setAccessible(true);
    }

    public void write(TokenWriter writer, Object owner) throws IOException, IllegalAccessException {
        writer.name(name);
        adapter.write(writer, field.get(owner));
    }
}

/*
 * Asks Kotlin's runtime for the class name. For a nested class this name joins the parts with
 * dots, where Class.getName uses $.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

/** A class as Kotlin names it. */
public final class KotlinClassRef {
    public final Class jClass;

    public KotlinClassRef(Class jClass) {
        this.jClass = jClass;
    }

    /** Null for local and anonymous classes. */
    public String qualifiedName() {
        return Reflection.getOrCreateKotlinClass(jClass).getQualifiedName();
    }
}

/*
 * Wraps each class in a new KotlinClassRef, with no caching.
 */
package unnamed;

/** Turns Java classes into KotlinClassRefs. */
public final class ClassRefs {
    public static KotlinClassRef kotlinClass(Class jClass) {
        return new KotlinClassRef(jClass);
    }
}

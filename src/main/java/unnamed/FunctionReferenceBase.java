/*
 * Fixes the Kotlin function reference flags to 1 and forwards the other arguments to
 * FunctionReferenceImpl, so subclasses supply only arity, owner, name and signature.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A Kotlin function reference to a top-level function of owner, named by name and its JVM signature. */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {
    protected FunctionReferenceBase(int arity, Class owner, String name, String signature) {
        super(arity, owner, name, signature, 1);
    }
}

/*
 * Passes arity, owner, name and signature unchanged to FunctionReferenceBase and adds no behavior.
 */
package unnamed;

/** The function-reference base SemaphoreSegmentFactory extends. */
public abstract class FunctionRef extends FunctionReferenceBase {
    protected FunctionRef(int arity, Class owner, String name, String signature) {
        super(arity, owner, name, signature);
    }
}

/*
 * A two-argument function reference to createSegment, exposed as the FACTORY singleton. It builds
 * a PermitSegment from a numeric id and a previous segment.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionRef implements TwoArgFunction {
    public static final SemaphoreSegmentFactory FACTORY = new SemaphoreSegmentFactory(2, SemaphoreFunctions.class,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)" +
                    "Lkotlinx/coroutines/sync/SemaphoreSegment;");

    public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature) {
        super(arity, owner, name, signature);
    }

    @Override
    public final Object create(Object p1, Object p2) {
        // p1 must be a Number, which is converted with longValue, and p2 must be a PermitSegment
        // or null; any other type throws ClassCastException.
        return new PermitSegment(((Number) p1).longValue(), (PermitSegment) p2, 0);
    }
}

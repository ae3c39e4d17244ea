/*
 * A shared two-argument function that builds a new PermitSegment from a numeric id and the
 * previous segment, always passing zero as the third constructor argument.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceBase implements TwoArgFunction {
    /**
     * The arity 2 given to the base matches the two parameters of invoke.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;");

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The id arrives boxed, so any Number wrapper is accepted and narrowed to long.
        long id = ((Number) p0).longValue();
        PermitSegment previous = (PermitSegment) p1;
        int segmentSize = SemaphoreSupport.segmentSize;
        return new PermitSegment(id, previous, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature) {
        super(arity, owner, name, signature);
    }
}

package unnamed;

/** The owner SemaphoreSegmentFactory's function reference names. */
public final class SemaphoreFunctions extends SemaphoreSupport {
}

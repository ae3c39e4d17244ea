/*
 * An interface for suspend bodies written by hand as state machines.
 */
package unnamed;

/**
 * A suspend body written as a state machine: called with its argument and a new
 * SuspendContinuation, and re-entered with null and that continuation when it resumes.
 */
public interface CoroutineBody {
    Object run(Object argument, SuspendContinuation continuation);
}

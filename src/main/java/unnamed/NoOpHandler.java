/*
 * Satisfies DisposableHandle for callers that need a handle when there is nothing to release.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** A handle whose disposal does nothing, for registrations that hold nothing. */
public final class NoOpHandler implements DisposableHandle {
    @Override
    public void dispose() {
    }
}

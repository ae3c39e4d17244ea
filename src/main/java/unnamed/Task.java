/*
 * Declares only the two operations; each subclass decides how a slot is claimed and which
 * continuations come back.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A collector slot of a shared flow: claimed by tryStart, freed by takeBatch, which returns the emitters to resume. */
public abstract class Task {
    public abstract boolean tryStart(Scheduler scheduler);

    public abstract Continuation[] takeBatch(Scheduler scheduler);
}

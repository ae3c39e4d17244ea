package unnamed;

import kotlinx.coroutines.JobImpl;

/** A root supervisor job for long-lived scopes: a child's failure does not cancel it. */
public final class RootJob extends JobImpl {
    public RootJob() {
        super(null);
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }
}

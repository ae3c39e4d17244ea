package unnamed;

import java.util.List;

/** The saved place ids that replace the table's rows. */
public final class ReplaceRequest {
    public final List<Long> ids;

    public ReplaceRequest(List<Long> ids) {
        this.ids = ids;
    }
}

package unnamed;

import android.content.Context;

/** The context an image request is mapped in. */
public final class RequestContext {
    public final Context context;

    public RequestContext(Context context) {
        this.context = context;
    }
}

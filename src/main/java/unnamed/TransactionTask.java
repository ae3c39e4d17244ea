/*
 * call() branches on kind and returns kotlin Unit in every branch, so it fits a callable that must
 * yield a value.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Map;

/**
 * A body run inside DatabaseHolder.runInTransaction, chosen by kind: 0 stores the sign-in token
 * and account row (value), 2 imports the legacy preferences (value, keys) once,
 * any other replaces the saved place ids (value) and refreshes when they changed (snapshot).
 */
public class TransactionTask implements TaskCallable {
    public final byte kind;
    public final Object value;
    public final DatabaseHolder holder;
    public final Object extra;

    public TransactionTask(Object value, DatabaseHolder holder, Object extra, byte kind) {
        this.kind = kind;
        this.value = value;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0:
                holder.prefDao.setPref("auth_token", (String) value);
                // Clearing before the insert leaves no earlier account rows beside the new one.
                holder.accounts.clear();
                holder.accounts.insert((String) value);
                break;
            case 2:
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Null-valued entries are skipped entirely, so extra ends up holding exactly
                    // the keys that were written.
                    if (entry.getValue() != null) {
                        holder.prefDao.setPref((String) entry.getKey(), String.valueOf(entry.getValue()));
                        ((LinkedHashSet<Object>) extra).add(entry.getKey());
                    }
                }
                // Set after the loop, so the flag only appears once every non-null entry has been
                // copied.
                holder.prefDao.setPref("legacy_prefs_imported", "true");
                break;
            default:
                // Replace, not merge: every saved id is cleared before the request's values go in.
                holder.sync.clear();
                holder.sync.insertAll(FloatMath.toValues((ReplaceRequest) value));
                // Refreshes only when the stored ids now differ from the snapshot's; a snapshot
                // equal to what selectAll returns skips it.
                if (!((Snapshot) extra).ids.equals(holder.sync.selectAll())) {
                    holder.invalidation.refresh();
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}

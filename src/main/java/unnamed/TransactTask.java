/*
 * Only reorders the constructor arguments into TransactionTask's (value, holder, extra, kind)
 * form.
 */
package unnamed;

/** The saved-place replace that TransactionCoroutine hands to DatabaseHolder.transact. */
public final class TransactTask extends TransactionTask {
    public TransactTask(DatabaseHolder holder, ReplaceRequest request, Snapshot snapshot, byte kind) {
        super(request, holder, snapshot, kind);
    }
}

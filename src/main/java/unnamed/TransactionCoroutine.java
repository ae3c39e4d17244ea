/*
 * Coroutine body that replaces the stored sync data with a ReplaceRequest in one of two ways,
 * chosen by variant. invoke builds a fresh instance through create, runs invokeSuspend and returns
 * Unit whatever that call returns. Variant 0 takes a snapshot of the holder's sync and hands
 * cache.transact a TransactTask built from it. Any other variant runs raw SQL: BEGIN TRANSACTION,
 * clearing sync, inserting values derived from the request, then COMMIT.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class TransactionCoroutine
extends SuspendLambda
implements SuspendFunction {

    public final byte variant;
    public final DataSource dataSource;
    public final ReplaceRequest request;


    public TransactionCoroutine(DataSource storage, ReplaceRequest entities, Continuation continuation, byte discriminator) {
        super(2, continuation);
        this.variant = discriminator;
        this.dataSource = storage;
        this.request = entities;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (variant) {
            case 0:
                ((TransactionCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            default:
                ((TransactionCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Any nonzero variant becomes 1 in the copy, so only two behaviours exist.
        switch (variant) {
            case 0:
                return new TransactionCoroutine(this.dataSource, this.request, completion, (byte) 0);

            default:
                return new TransactionCoroutine(this.dataSource, this.request, completion, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ReplaceRequest replaceRequest = this.request;
        DataSource dataSource = this.dataSource;
        switch (variant) {
            case 0:
                ColorAttributes.throwIfFailure(result);
                DatabaseHolder cache = MapUtils.holderOf(dataSource);
                Snapshot lock = cache.sync.snapshot();
                TransactTask task = new TransactTask(cache, replaceRequest, lock, (byte) 4);

                cache.transact(task);
                return unit;

            default:
                ColorAttributes.throwIfFailure(result);
                DatabaseHolder holder = MapUtils.holderOf(dataSource);
                SqlDatabase driver = holder.database;
                // BEGIN is issued outside the try, so if it fails the exception propagates with no
                // ROLLBACK attempt.
                MapUtils.execute(driver, "BEGIN TRANSACTION;");

                try {
                    // Clearing before inserting leaves only the request's values. Both steps sit
                    // inside one transaction, so a failure in either rolls back both.
                    holder.sync.clear();
                    holder.sync.insertAll(FloatMath.toValues(replaceRequest));
                    MapUtils.execute(driver, "COMMIT;");
                    return unit;

                } catch (Throwable th) {
                    // A failed rollback is ignored; the original failure is rethrown
                    try {
                        MapUtils.execute(driver, "ROLLBACK;");

                    } catch (Throwable ignored) {
                        throw th;
                    }
                    throw th;
                }
        }
    }
}

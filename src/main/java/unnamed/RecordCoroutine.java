/*
 * Coroutine body that loads one record by id from the database holder behind the factory. Variant
 * 0 reads an event and any other variant reads a place. invoke builds a fresh instance through
 * create, which keeps the variant, and runs invokeSuspend with Unit. It returns the DAO result
 * directly, since nothing suspends. create turns any nonzero variant into 1, so copies carry only
 * 0 or 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class RecordCoroutine
extends SuspendLambda
implements SuspendFunction {

    public final byte variant;
    public final MapControllerFactory factory;
    public final long id;


    public RecordCoroutine(MapControllerFactory storage, long id, Continuation continuation, byte discriminator) {
        super(2, continuation);
        this.variant = discriminator;
        this.factory = storage;
        this.id = id;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (variant) {
            case 0:
                return ((RecordCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);

            default:
                return ((RecordCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        switch (variant) {
            case 0:
                return new RecordCoroutine(this.factory, this.id, completion, (byte) 0);

            default:
                return new RecordCoroutine(this.factory, this.id, completion, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ColorAttributes.throwIfFailure(result);

        switch (variant) {
            case 0:
                // factory.holder is cast to DatabaseHolder, so a holder of any other type throws
                // ClassCastException here.
                DatabaseHolder hook = (DatabaseHolder) this.factory.holder;

                return hook.eventDao.getEventById(this.id);

            default:
                DatabaseHolder cache = (DatabaseHolder) this.factory.holder;

                return cache.placeDao.getPlaceById(this.id);
        }
    }
}

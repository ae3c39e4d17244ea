/*
 * A coroutine body that writes or deletes one key in the pref table. invoke builds a fresh copy
 * through create and runs it at once, so each call works on its own instance. The body never
 * suspends.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Stores one preference in the pref table: a null value deletes the key. */
public final class PrefWriteTask extends SuspendLambda implements SuspendFunction {
    public final byte kind;
    public final String value;
    public final DatabaseHolder holder;
    public final String key;

    public PrefWriteTask(String value, DatabaseHolder holder, String key, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PrefWriteTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        // The copy takes this.value, the stored preference. The create parameter of the same name
        // is the coroutine's input and is not used.
        return new PrefWriteTask(this.value, holder, key, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is thrown again before any write, so nothing is stored in that
        // case.
        ColorAttributes.throwIfFailure(result);
        if (value == null) {
            holder.prefDao.deletePref(key);
        } else {
            holder.prefDao.setPref(key, value);
        }
        return Unit.INSTANCE;
    }
}

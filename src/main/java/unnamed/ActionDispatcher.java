/*
 * Work runs on the IO dispatcher, and compute turns its result or exception into a pair, so the
 * coroutine never fails. The pair is then handed to the callback on the main dispatcher.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Runs a screen's blocking work (a Callable) or Java suspend lambda on Dispatchers.IO in the
 * screen's view scope and hands the result or the error to the callback on the main thread;
 * nothing is handed on once the view is gone.
 */
public final class ActionDispatcher {
    /** Hears the outcome: the result, or the error (then the result is null). */
    public interface Done {
        void done(Object result, Exception error);
    }

    public final BaseFragment fragment;

    public ActionDispatcher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public Job run(Object work, Done done) {
        // Launched in the view scope, so when the view goes the coroutine is cancelled and the
        // callback is skipped.
        return BuildersKt.launch(fragment.viewScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            Object[] outcome = compute(work);
            return BuildersKt.withContext(Dispatchers.getMain(), (main, c) -> {
                done.done(outcome[0], (Exception) outcome[1]);
                return Unit.INSTANCE;
            }, (Continuation) continuation);
        });
    }

    public Job dispatch(SubmitCommentAction action) {
        // Shows loading with the current price before the work starts; the action serves both as
        // the work and as its own callback.
        action.fragment.render(new LoadState(true, action.fragment.price, null, false));
        return run(action, action);
    }

    private static Object[] compute(Object work) {
        try {
            return new Object[]{work instanceof Callable ? ((Callable<?>) work).call()
                    : BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) work), null};
        } catch (Exception e) {
            return new Object[]{null, e};
        }
    }
}

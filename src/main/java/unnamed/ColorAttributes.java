/*
 * Mixed static helpers: Result failure checks, an rgba colour property, a MutableStateFlow
 * wrapper, theme attribute lookups, an identity hex string, and a hand-written suspend loop that
 * pumps a channel into a collector. The loop keeps all its locals in a SuspendingContinuation. A
 * suspension can therefore return COROUTINE_SUSPENDED, and a later resume continues at the step
 * recorded in label.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class ColorAttributes {
    /**
     * Both names rethrow the exception of a failed Result and return quietly for a success.
     */
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The circle colour property for a colour int, as an rgba() text. */
    public static LayerProperty colorFor(int color) {
        // Locale.US keeps a decimal point in the alpha. For example, 0x80FF0000 gives rgba(255, 0,
        // 0, 0.502).
        return new LayerProperty("circle-color", String.format(java.util.Locale.US, "rgba(%d, %d, %d, %.3f)",
                android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color),
                android.graphics.Color.alpha(color) / 255f));
    }

    public static MutableValueFlow stateFlowOf(Object value) {
        return new MutableValueFlow(kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value));
    }

    public static android.animation.TimeInterpolator resolveInterpolator(android.content.Context context, int attr,
            android.animation.TimeInterpolator fallback) {
        android.util.TypedValue value = new android.util.TypedValue();
        // A resourceId of 0 means the attribute resolved to a plain value rather than an
        // interpolator resource. In that case, as when the attribute is unset, the fallback is
        // used.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return android.view.animation.AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return fallback;
    }

    public static String hexAddress(Object value) {
        // The identity hash as hex text, unaffected by any overridden hashCode.
        return Integer.toHexString(System.identityHashCode(value));
    }

    /**
     * Emits every element of channel to collector, then cancels the channel when consume is set;
     * the state keeps the loop across suspensions and re-enters here with nulls on resume.
     */
    public static Object execute(TaskOwner collector, CoroutineJob channel, boolean consume, SuspendingContinuation state) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result = null;
        // A negative label marks a resume: clearing the sign bit restores the step, and result
        // holds the value resumed with. Otherwise this is the first call, and the arguments are
        // saved into the state.
        if (state.label < 0) {
            state.label &= Integer.MAX_VALUE;
            result = state.result;
        } else {
            state.owner = collector;
            state.scope = channel;
            state.done = consume;
            state.callback = channel.iterator();
        }
        try {
            // A failed resume value is rethrown here, so it reaches the catch and cancels the
            // channel.
            kotlin.ResultKt.throwOnFailure(result);
            while (true) {
                // Label 1 means hasNext is awaited. On a resume at label 1 the call is skipped,
                // and the resumed result is its answer.
                if (state.label != 1) {
                    state.label = 1;
                    result = state.callback.hasNext(state);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                if (!(Boolean) result) {
                    break;
                }
                // Label 2 marks a pending emit; after it resumes, the loop calls hasNext again for
                // the next element.
                state.label = 2;
                if (state.owner.emit(state.callback.next(), state) == suspended) {
                    return suspended;
                }
            }
        } catch (Throwable e) {
            // With consume set, the channel is cancelled with the failure itself if it is a
            // cancellation, or else with a CancellationException wrapping it. The failure then
            // propagates.
            if (state.done) {
                state.scope.cancel(e instanceof java.util.concurrent.CancellationException
                        ? (java.util.concurrent.CancellationException) e
                        : kotlinx.coroutines.ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", e));
            }
            throw e;
        }
        // Running out of elements cancels a consumed channel without a cause.
        if (state.done) {
            state.scope.cancel(null);
        }
        return kotlin.Unit.INSTANCE;
    }

    public static int resolveColor(android.view.View view, int attr) {
        return resolveColor(view.getContext(), attr);
    }

    /**
     * Returns the data of the resolved attribute, which for a colour attribute is the ARGB int.
     * The View overload resolves against the view's context theme.
     */
    public static int resolveColor(android.content.Context context, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}

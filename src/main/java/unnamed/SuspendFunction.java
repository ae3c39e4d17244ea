package unnamed;

/** A two-argument function that Kotlin may call as a suspend function (receiver, continuation). */
public interface SuspendFunction
        extends kotlin.jvm.functions.Function2<Object, Object, Object>,
        kotlin.coroutines.jvm.internal.SuspendFunction {
}

/*
 * Static helpers kept in one class: coroutine and lifecycle shortcuts, and null-aware reads and
 * binds for Statement columns. ZonedDateTime values are stored as their toString text and read
 * back with parse.
 */
package unnamed;

import java.time.ZonedDateTime;

/** Helpers that several parts of the app call under this one name. */
public class StatementBinder {
    public static LifecycleScope lifecycleScope(androidx.lifecycle.LifecycleOwner owner) {
        return LifecycleScopes.scopeOf(owner);
    }

    public static void cancel(kotlin.coroutines.CoroutineContext context) {
        // Cancels the context's job, if the context has one, with no specific cause.
        kotlinx.coroutines.JobKt.cancel(context, null);
    }

    public static boolean areEqual(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }

    public static int compareChars(char first, char second) {
        // Returns the difference of the char values, so 'a' against 'c' gives -2 and equal chars
        // give 0.
        return first - second;
    }

    public static int checkPermission(android.content.Context context, String permission) {
        // Checks against this process's own pid and uid and returns
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static void throwUninitialized(String name) {
        // Always throws; the message names the property, for example "lateinit property map has
        // not been initialized".
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static ZonedDateTime getNullableZonedDateTime(Statement statement, int column) {
        // Text written by bindZonedDateTime round-trips through parse; a NULL column gives null
        // instead of a parse failure.
        return statement.isNull(column) ? null : ZonedDateTime.parse(statement.getString(column));
    }

    public static Long getNullableLong(Statement statement, int column) {
        return statement.isNull(column) ? null : statement.getLong(column);
    }

    public static String getNullableString(Statement statement, int column) {
        return statement.isNull(column) ? null : statement.getString(column);
    }

    public static String getOptionalString(Statement statement, int column) {
        return getNullableString(statement, column);
    }

    public static void bindDouble(Statement statement, int index, Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(value, index);
        }
    }

    public static void bindNullableString(Statement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    public static void bindZonedDateTime(Statement statement, int index, ZonedDateTime value) {
        // value must not be null; bindNullableZonedDateTime handles that case by binding NULL.
        statement.bindText(index, value.toString());
    }

    public static void bindNullableZonedDateTime(Statement statement, int index, ZonedDateTime value) {
        bindNullableString(statement, index, value == null ? null : value.toString());
    }

    public static kotlinx.coroutines.Job jobOf(kotlin.coroutines.CoroutineContext context) {
        // getJob throws IllegalStateException when the context has no Job.
        return kotlinx.coroutines.JobKt.getJob(context);
    }

    public static kotlinx.coroutines.DisposableHandle invokeOnCompletion(kotlinx.coroutines.Job job, boolean onCancelling,
            kotlin.jvm.functions.Function1<? super Throwable, kotlin.Unit> handler) {
        // invokeImmediately is true, so the handler runs at once if the job is already complete.
        return job.invokeOnCompletion(onCancelling, true, handler);
    }

    /** Starts the timeout of node on the watchdog; the caller holds PooledObject.poolLock. */
    public static void enqueue(PooledObject node) {
        TimeoutWatchdog.schedule(node);
    }
}

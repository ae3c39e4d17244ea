package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class ResultUtils {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}

package app.runtime;

/**
 * Bridge: kotlin.jvm.internal.Intrinsics under the invented name that app/gallery uses:
 * checkParameterNotNull = checkNotNullParameter, checkExpressionNotNull =
 * checkNotNullExpressionValue, checkNotNull = checkNotNull.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }
}

package W6;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bridge: kotlin.jvm.internal.Intrinsics under its minified name, as the private-gallery files call
 * it: e = checkNotNullParameter, d = checkNotNullExpressionValue, b = checkNotNull,
 * h = throwUninitializedPropertyAccessException, a = areEqual.
 */
public final class h_2 {
    private h_2() {
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}

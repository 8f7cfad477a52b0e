package g4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null-check intrinsics under the short names the project's Java code calls them by. The
 * calls pass (name, value), so each hands on to kotlin.jvm.internal.Intrinsics in its own order.
 */
public final class c {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(String parameter, Object value) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void l(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}

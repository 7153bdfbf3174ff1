package app.result;

import kotlin.ResultKt;

/** Bridge: kotlin.ResultKt under the invented name that app/gallery uses; throwOnFailure is the same call. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}

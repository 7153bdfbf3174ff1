package result;

import kotlin.ResultKt;

/** Bridge: kotlin.ResultKt under the invented name that gallery/dialogs uses; throwOnFailure is the same call. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}

package app.strings;

import kotlin.text.StringsKt;

/** Bridge: kotlin.text.StringsKt under the invented name that app/gallery uses; startsWith is the same call. */
public final class StringPrefixes {
    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}

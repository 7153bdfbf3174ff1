/*
 * Holds a table of lowercase hex digits as UTF-8 bytes and a helper that reads one line out of a
 * buffer, consuming its terminator.
 */
package filepath;

import bytes.Buffer;

import checks.Intrinsics;

import java.io.EOFException;

import text.Charsets;

public abstract class SourceUtils {
    public static final byte[] HEX_DIGITS;

    // Reads the bytes before the newline at newlineIndex, dropping a carriage return right before it.
    public static final String readUtf8Line(final Buffer buffer, final long newlineIndex) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        String s;
        // The guard avoids looking at index -1 for an empty line. For "ab\r\n", newlineIndex is 3,
        // so "ab" is read and 2 bytes are skipped.
        if (newlineIndex > 0L) {
            final long lastIndex = newlineIndex - 1L;
            if (buffer.getByte(lastIndex) == 13) {
                s = buffer.readString(lastIndex, Charsets.UTF_8);
                buffer.skip(2L);
                return s;
            }
        }
        s = buffer.readString(newlineIndex, Charsets.UTF_8);
        buffer.skip(1L);
        return s;
    }

    static {
        // Sixteen bytes, indexed by digit value 0 to 15.
        final byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }
}

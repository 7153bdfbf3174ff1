/*
 * Wraps another source and checks that exactly expectedLength bytes pass through it. When
 * enforceLength is set, each read is capped at the bytes still expected, and end of stream is
 * reported once they have all arrived. A read that ends the stream early, or that carries the
 * total past expectedLength, trims the excess from the sink and throws IOException. Checked
 * exceptions leave read() unchecked through sneakyThrow.
 */
package filepath;

import bytes.Buffer;
import bytes.ForwardingSource;
import bytes.Source;

import checks.Intrinsics;

import java.io.IOException;

public final class ExactLengthSource extends ForwardingSource {
    /**
     * Running total of bytes the delegate has returned; it only grows.
     */
    public long bytesRead;
    public final boolean enforceLength;
    public final long expectedLength;

    public ExactLengthSource(final Source delegate, final long expectedLength, final boolean enforceLength) {
        super(delegate);
        this.expectedLength = expectedLength;
        this.enforceLength = enforceLength;
    }

    @Override
    public final long read(final Buffer buffer, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(buffer, "sink");
            final long bytesRead = this.bytesRead;
            final long expectedLength = this.expectedLength;
            // Once the total is already over the limit, the read asks for zero bytes, and the
            // check below throws again.
            if (bytesRead > expectedLength) {
                byteCount = 0L;
            }
            else if (this.enforceLength) {
                final long remaining = expectedLength - bytesRead;
                if (remaining == 0L) {
                    return -1L;
                }
                // Example: expected 10, read 8 so far, caller asks 8192; remaining is 2, so only 2
                // are requested.
                byteCount = Math.min(byteCount, remaining);
            }
            final long read = super.read(buffer, byteCount);
            if (read != -1L) {
                this.bytesRead += read;
            }
            final long bytesRead2 = this.bytesRead;
            // Throws on a short stream (end before expectedLength) or on overshoot. For example,
            // without enforcement, expected 10 and a 5-byte read ending at 12 keeps buffer.size
            // minus 2 bytes, then reports "got 12".
            if (bytesRead2 < expectedLength && read == -1L || bytesRead2 > expectedLength) {
                if (read > 0L && bytesRead2 > expectedLength) {
                    // Hand back only the bytes up to the expected length.
                    final long keepCount = buffer.size - (bytesRead2 - expectedLength);
                    final Buffer buffer2 = new Buffer();
                    buffer2.writeAll(buffer);
                    // Moves everything into a scratch buffer, copies back only the first keepCount
                    // bytes, and discards the rest.
                    buffer.write(buffer2, keepCount);
                    buffer2.clear();
                }
                throw new IOException("expected " + expectedLength + " bytes but got " + this.bytesRead);
            }
            return read;
        } catch (Throwable thrown) {
            // Also catches the IOException above and rethrows it unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it, as read() has no throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

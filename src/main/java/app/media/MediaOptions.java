/*
 * Immutable clip settings copied from a MediaOptionsBuilder: start and end in milliseconds,
 * key-frame flags for each end and a seekable flag. EMPTY_OPTIONS holds whatever values a fresh
 * builder has. equals and hashCode both use all five fields, so options built with the same values
 * are interchangeable as map keys.
 */
package app.media;

/** Start and end positions with flags, built by a {@link MediaOptionsBuilder}. */
public abstract class MediaOptions implements Bundleable {
    public static final DefaultMediaOptions EMPTY_OPTIONS = new DefaultMediaOptions(
            new MediaOptionsBuilder());

    public final long startMs;
    public final long endMs;
    public final boolean startsOnKeyFrame;
    public final boolean endsOnKeyFrame;
    public final boolean seekable;

    // Field keys: the field index written in base 36.
    public static final String KEY_START_MS = Integer.toString(0, 36);
    /**
     * For these indices the keys are just "0" through "4"; base 36 yields a letter only from index
     * 10, which gives "a".
     */
    public static final String KEY_END_MS = Integer.toString(1, 36);
    public static final String KEY_START_ON_KEYFRAME = Integer.toString(2, 36);
    public static final String KEY_END_ON_KEYFRAME = Integer.toString(3, 36);
    public static final String KEY_SEEKABLE = Integer.toString(4, 36);

    public static final ScaledValue UNSET_VALUE = new ScaledValue(1);

    public MediaOptions(MediaOptionsBuilder builder) {
        startMs = builder.startMs;
        endMs = builder.endMs;
        startsOnKeyFrame = builder.startsOnKeyFrame;
        endsOnKeyFrame = builder.endsOnKeyFrame;
        seekable = builder.seekable;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaOptions)) {
            return false;
        }
        MediaOptions other = (MediaOptions) o;
        return startMs == other.startMs
                && endMs == other.endMs
                && startsOnKeyFrame == other.startsOnKeyFrame
                && endsOnKeyFrame == other.endsOnKeyFrame
                && seekable == other.seekable;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit value into 32 bits by XOR of its halves, as Long.hashCode does; a
        // startMs of 5000 has zero high bits and hashes to 5000.
        int result = (int) (startMs ^ (startMs >>> 32));
        result = 31 * result + (int) (endMs ^ (endMs >>> 32));
        result = 31 * result + (startsOnKeyFrame ? 1 : 0);
        result = 31 * result + (endsOnKeyFrame ? 1 : 0);
        result = 31 * result + (seekable ? 1 : 0);
        return result;
    }
}

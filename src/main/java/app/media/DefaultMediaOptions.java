package app.media;

/** Concrete {@link MediaOptions}; use {@link MediaOptionsBuilder} to construct. */
public final class DefaultMediaOptions extends MediaOptions {
    /**
     * Built the same way as EMPTY_OPTIONS, so the two compare equal.
     */
    public static final DefaultMediaOptions DEFAULT_OPTIONS = new MediaOptionsBuilder().
            build();

    public DefaultMediaOptions(MediaOptionsBuilder builder) {
        super(builder);
    }
}

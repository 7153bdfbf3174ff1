/*
 * Mutable bitrate and frame-rate limits; build passes them to PlaybackParams with max fps before
 * min.
 */
package app.media;

/** Builder for {@link PlaybackParams}. */
public final class PlaybackParamsBuilder {
    public long minBitrate;
    public long maxBitrate;
    public long targetBitrate;
    public float maxFps;
    public float minFps;

    public final PlaybackParams build() {
        return new PlaybackParams(minBitrate, maxBitrate, targetBitrate, maxFps, minFps);
    }
}

/*
 * Holds one file's url and label; ConfigFetcher uses an empty label when the config gives none.
 */
package video;

/** One file of a video: its address and its quality label (for example "720p"). */
public final class VideoQuality {
    public final String url;
    public final String label;

    public VideoQuality(String url, String label) {
        this.url = url;
        this.label = label;
    }
}

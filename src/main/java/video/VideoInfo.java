/*
 * Holds a title and a list of files, as built by ConfigFetcher; the list is stored as given, not
 * copied.
 */
package video;

import java.util.ArrayList;

/** A video's title and the files it is offered in. */
public final class VideoInfo {
    public final String title;
    public final ArrayList<VideoQuality> qualities;

    public VideoInfo(String title, ArrayList<VideoQuality> qualities) {
        this.title = title;
        this.qualities = qualities;
    }
}

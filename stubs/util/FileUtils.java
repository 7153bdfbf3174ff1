/*
 * Stand-in for the download-engine library's status names: the tag that the downloads list shows and
 * compares for a state of convert.IdConverter.
 */
package util;

public final class FileUtils {
    private FileUtils() {
    }

    public static String toTag(int state) {
        switch (state) {
            case 1: return "QUEUED";
            case 2: return "RUNNING";
            case 3: return "PAUSED";
            case 4: return "COMPLETED";
            case 5: return "CANCELLED";
            case 6: return "FAILED";
            default: return "UNKNOWN";
        }
    }
}

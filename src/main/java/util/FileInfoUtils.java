/*
 * Stateless string helpers. Each one throws NullPointerException on a null argument, from the
 * method call or from unboxing. Locale.ROOT keeps the decimal point a period on every device.
 */
package util;

import java.util.Locale;

/** Texts of the gallery rows: a file's extension, its size and a media duration. */
public final class FileInfoUtils {
    private FileInfoUtils() {
    }

    /** The extension after the last dot of the file name, without the dot; null when there is none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "dir.v2/readme" gives null, and so
        // does the trailing dot of "clip."; "a.tar.gz" gives "gz".
        if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1);
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(Long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            // 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, so it prints
            // "1:02:05"; 65000 ms prints "1:05".
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds % 60);
    }

    /** A size in bytes as B, KB, MB or GB, with one decimal above bytes. */
    public static String formatFileSize(Long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // GB is the largest unit, so 5 TB stays "5120.0 GB"; 1536 bytes gives "1.5 KB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", size, units[unit]);
    }
}

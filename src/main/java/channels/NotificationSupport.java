/*
 * Static holder for the download channel's settings; prepare must run before channelName and
 * importance are read, since they stay null and zero until then.
 */
package channels;

import android.app.NotificationManager;

/** Values of the download notification channel, prepared before the channel is built (API 26+). */
public final class NotificationSupport {
    public static final String CHANNEL_ID = "downloadServiceIDsynca";
    public static String channelName;
    public static int importance;

    private NotificationSupport() {
    }

    public static void prepare() {
        channelName = "Downloads";
        importance = NotificationManager.IMPORTANCE_LOW;
    }
}

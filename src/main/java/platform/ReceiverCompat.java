/*
 * Builds and sets up the download notification channel from NotificationSupport's id, name and
 * importance. Callers must be on API 26 or later, where NotificationChannel exists. Neither method
 * registers the channel with the notification manager.
 */
package platform;

import android.app.NotificationChannel;

import channels.NotificationSupport;

/** API 26 helpers of the Application: the download service's notification channel. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(NotificationSupport.CHANNEL_ID, NotificationSupport.channelName,
                NotificationSupport.importance);
    }

    /** Download progress updates often: the channel stays silent. */
    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Download progress");
        channel.setSound(null, null);
        channel.enableVibration(false);
    }
}

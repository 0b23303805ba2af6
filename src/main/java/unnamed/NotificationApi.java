/*
 * Looks up, creates and builds notifications for the one channel blocker_session; prepareChannel
 * only logs, so registering the channel with the manager happens elsewhere.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/** The VPN service's notification channel and builder. */
public final class NotificationApi {
    public static final String CHANNEL_ID = "blocker_session";

    public static NotificationChannel findChannel(NotificationManager manager) {
        // getNotificationChannel returns null while no channel with this id has been registered.
        return manager.getNotificationChannel(CHANNEL_ID);
    }

    public static void prepareChannel() {
        Log.i("Syvefen", "Creating the notification channel " + CHANNEL_ID);
    }

    /** Low importance: the ongoing notification updates every second without sound. */
    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newBuilder(Context context) {
        // The builder is tied to CHANNEL_ID, so on API 26 and later the channel must be registered
        // before a notification is posted.
        return new Notification.Builder(context, CHANNEL_ID);
    }
}

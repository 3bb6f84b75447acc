/*
 * Builds a default-importance notification channel under the fixed id "BBVpn" with a caller-chosen
 * display name, and can make a channel's notifications fully visible on the lock screen; neither
 * method registers the channel.
 */
package app.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannels {

    public static NotificationChannel createChannel(String name) {
        // Each call uses the same id, so channels built with different names still share one id.
        NotificationChannel channel = new NotificationChannel("BBVpn", name,
                NotificationManager.IMPORTANCE_DEFAULT);
        return channel;
    }

    public static void setPublicVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}

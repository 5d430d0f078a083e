/*
 * Shows incoming Firebase messages that carry a notification payload as a local notification. Its
 * title and body come from that payload. A high-importance channel is created before each post on
 * API 26 and above. Tapping the notification sends a broadcast to FirebaseBroadcastReceiver.
 */
package com.torvivan.utils.push_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvivan.mullastories.R;

public class FirebasePushService extends FirebaseMessagingService {

    /**
     * The same id names the channel that is created and the channel the builder posts to, so the
     * two stay matched.
     */
    private final String channelId = "121212";

    // Token updates are not handled
    @Override
    public void onNewToken(String token) {
    }


    private void createNotificationChannel(NotificationManager notificationManager) {
        // Notification channels exist only from API 26 (O). On older versions nothing is created,
        // and the builder's channel id has no effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Alert Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void showNotification(String title, String message) {
        // A fixed id, so each new message replaces the notification already shown instead of
        // adding another.
        int messageId = 4896;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, FirebaseBroadcastReceiver.class);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setColor(Color.GREEN)
                .setSmallIcon(R.drawable.bell_icon)
                .setAutoCancel(true)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // Called before notify so the channel exists when the notification is posted. Creating a
        // channel that already exists does not add a second one.
        createNotificationChannel(notificationManager);
        notificationManager.notify(messageId, notification.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages for which getNotification() returns null show nothing.
        if (message.getNotification() != null) {
            // The title and body are read from the same notification object that was null-checked
            // above.
            showNotification(message.getNotification().getTitle(),message.getNotification().getBody());
        }
    }
}

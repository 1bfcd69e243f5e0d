/*
 * Turns the notification part of a Firebase RemoteMessage into a system notification on the "fcm"
 * channel. Data-only messages are rejected with an exception.
 */
package com.weltaria.common.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.weltaria.common.UserApp;

/**
 * Shows the notification that a Firebase message carries to the user.
 */
public class FCMManager {
    static final String CHANNEL_ID = "fcm";

    public void receiveMessageFromRemoteMessage(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        // A message with only a data payload has no notification part, so it throws here instead
        // of being shown.
        if (notification == null) {
            throw new IllegalArgumentException("Message " + message.getMessageId() + " has no notification");
        }
        Context context = UserApp.curApp();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created on every message; creating a channel that already exists leaves
        // its importance as it is. Both this constructor and the Builder(context, channelId) below
        // need API 26.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        // The id comes from message.hashCode(), so separate messages post separate notifications
        // unless their hashes collide. Tapping the notification dismisses it, because auto-cancel
        // is set.
        manager.notify(message.hashCode(), new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_email)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .build());
    }
}

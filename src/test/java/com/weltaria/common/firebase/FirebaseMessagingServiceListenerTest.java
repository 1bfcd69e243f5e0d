/*
 * Robolectric tests of FirebaseMessagingServiceListener. The service is created through
 * setupService, and the notification manager's shadow shows what it posted. Log messages under the
 * service's tag show the failure and token paths.
 */
package com.weltaria.common.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceListenerTest {
    private final FirebaseMessagingServiceListener service =
            Robolectric.setupService(FirebaseMessagingServiceListener.class);
    private final NotificationManager notifications =
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    @Test
    public void messageIsShownAsANotification() {
        // "gcm.n.e" set to "1" makes the RemoteMessage carry a notification payload from the
        // "gcm.n.title" and "gcm.n.body" keys. The service posts these as the content title and
        // text.
        service.onMessageReceived(new RemoteMessage.Builder("game@fcm.googleapis.com")
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Daily reward")
                .addData("gcm.n.body", "Your chest is ready")
                .build());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Daily reward", shadowOf(shown).getContentTitle());
        assertEquals("Your chest is ready", shadowOf(shown).getContentText());
    }

    @Test
    public void failureInTheManagerIsLoggedAndNewTokenToo() {
        // A data-only message posts no notification and logs "onMessageReceived error" first.
        // onNewToken then logs the token after a "==token==" prefix.
        service.onMessageReceived(new RemoteMessage.Builder("game@fcm.googleapis.com").addData("level", "3").build());
        service.onNewToken("token-1");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("onMessageReceived error", ShadowLog.getLogsForTag("FirebaseMessagingServiceListener").get(0).msg);
        assertEquals("==token==token-1", ShadowLog.getLogsForTag("FirebaseMessagingServiceListener").get(1).msg);
    }
}

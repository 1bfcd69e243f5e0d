/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is passed to the FCMManager
 * obtained from DBTClient, and any exception from that hand-off is caught and logged, so the
 * service callback returns normally. New registration tokens are only logged.
 */
package com.weltaria.common.firebase;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FCMManager;
import com.weltaria.common.utils.LogUtils;

@Keep
public class FirebaseMessagingServiceListener extends FirebaseMessagingService {

    private  static final String TAG = "FirebaseMessagingServiceListener";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            DBTClient.getManager(FCMManager.class).receiveMessageFromRemoteMessage(message);
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is dropped.
            LogUtils.e(TAG, "onMessageReceived error");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.d(TAG, "==token==" + token);
    }
}

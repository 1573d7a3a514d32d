/*
 * Receives Firebase data messages whose "message" entry is a JSON string, and shows its "msg" text
 * as a notification that opens WelcomeActivity when tapped. After posting it, the service checks
 * whether the app is in the foreground. If it is, the raw payload is broadcast locally under the
 * "pushNotification" action and a sound is played; if not, the notification is posted again. Both
 * builders use notification id 0, so each new notification replaces the previous one.
 */
package com.norronor.volve.FireBasePackage;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.norronor.volve.R;
import com.norronor.volve.activity.WelcomeActivity;
import com.norronor.volve.sohel.S;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * The latest raw payload, set in onMessageReceived and read again by ChatSendNotification.
     */
    String message;
    String timestamp;
    String imageUrl;
    String Message_Type;
    String title;
    String userType;
    String action;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "From Data" + remoteMessage.getData().toString());
        // Only the "message" entry of the data map is used; any other keys are logged and ignored.
        message = remoteMessage.getData().get("message");
        handleDataMessage(message);
    }

    /**
     * Tapping opens WelcomeActivity, which goes on to the stored user's main screen. CLEAR_TOP
     * finishes any activities above an existing instance of it. FLAG_ONE_SHOT makes the
     * PendingIntent usable once.
     */
    private void sendNotification(String messageBody, String imageUrl) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Volve")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Builds the same notification as sendNotification; this is the one the message handlers call.
     */
    private void chatNotification(String messageBody, String imageUrl) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Volve")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * If the payload is not valid JSON or has no "msg", the exception is logged and no
     * notification is posted, but ChatSendNotification still runs.
     */
    private void handleDataMessage(String json) {
        Log.e(TAG, "push json ttt" + json.toString());


        try {
            chatNotification(new JSONObject(json).getString("msg"), imageUrl);
        } catch (Exception e) {
            S.E("Messager");
        }

        ChatSendNotification();


    }

    private void ChatSendNotification() {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            Log.e("check if", "......");
            // Receivers registered in this app for the "pushNotification" action get the raw
            // payload under the "message" extra.
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", String.valueOf(message));

            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        } else {
            // In the background the notification is posted again with the same id 0, so it
            // replaces the one from handleDataMessage instead of adding a second one.
            try {
                JSONObject mainObject = new JSONObject(message);
                String msg = mainObject.getString("msg");
                chatNotification(msg, imageUrl);
            } catch (Exception e) {
                S.E("Messager");
            }
        }

    }

}

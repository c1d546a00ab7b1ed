/*
 * Turns incoming Firebase data messages into notifications that open the splash screen.
 * onMessageReceived reads type, body and title from the data map, makes sure the channel exists,
 * then hands off to sendNotification. Because the numeric type keys the notification, a later
 * message of the same type replaces the one already shown, and the type also travels to the splash
 * activity as an intent extra.
 */
package com.teldedex.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.teldedex.R;
import com.teldedex.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared by the channel built in createNotificationChannel and by the builder in
     * sendNotification; both must use the same value or notifications on Android O and later
     * target a channel that was never created.
     */
    private static final String CHANNEL_ID = "1234";

    public MyFirebaseMessagingService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("fino","fino onMessageReceived called");


        final String title;
        // Only messages carrying a data map produce a notification; a message with an empty data
        // map is logged and otherwise dropped here.
        if (remoteMessage.getData().size() > 0) {

            String type = remoteMessage.getData().get("type");
            String message = remoteMessage.getData().get("body");
            title = remoteMessage.getData().get("title");

            Log.e("fino","fino title "+title+" type "+type);

            // Runs for every message; creating a channel whose id already exists leaves it in
            // place, so repeat calls do no harm and the channel exists before the post.
            createNotificationChannel();

            sendNotification(message, title, type);
        }
    }

    private void createNotificationChannel() {
        // Channels exist only from Android O on; older versions skip this and rely on the
        // builder's priority and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
    }

    private void sendNotification(String messageBody, String title, String type) {

        Intent intent = new Intent(this.getApplicationContext(), SplashActivity.class);
        intent.putExtra("type", type);
        // Starts the splash screen in a fresh task, clearing any activities already in it, so a
        // tap relaunches from the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is the type, as the notification id is, so each type's notification
        // keeps its own pending intent; one-shot means a tap can fire it only once.
        @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), Integer.parseInt(type), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                this, CHANNEL_ID
        );
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setSound(sound)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        // The notification id is the numeric message type.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // type must parse as an int: a null or non-numeric type makes parseInt throw while the
        // pending intent is being built, before anything is posted.
        notificationManager.notify(Integer.parseInt(type), notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}

/*
 * Fullscreen activity that posts two notifications as soon as it is created. The first is a fixed
 * one with id 1 on the "default_channel" channel. The second comes from sendNotificationDemo,
 * which uses an id taken from the current time and reopens this activity when tapped.
 * createNotificationChannel has to run before the first notify on API 26+ for the id-1
 * notification to show. sendNotificationDemo registers its own "default" channel itself.
 */
package com.ralvodex.production;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.ButterKnife;

import java.util.Date;

public class DemoView extends AppCompatActivity {
    private static String DEFAULT_CHANNEL_ID = "default_channel";
    private static String DEFAULT_CHANNEL_NAME = "Default";
    private NotificationManager mNotificationManager;

    /**
     * Does nothing below API 26, where channels don't exist. On newer versions it creates the
     * channel only when the lookup returns null. Later calls from each onCreate therefore keep the
     * first channel and any settings the user has since changed on it.
     */
    public static void createNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);

            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(
                        DEFAULT_CHANNEL_ID,
                        DEFAULT_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    private void sendNotificationDemo(String title,String msg) {
        Intent intent = new Intent(this,DemoView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent once. CLEAR_TOP
        // closes any activities above an existing DemoView in its task instead of stacking a new
        // copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_launcher_t : R.mipmap.ic_launcher;
        int notificationId;
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        Date now = new Date();
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the cast to int cannot
        // overflow. For example, getTime() of 5,000,999 ms gives 5000. Two calls within the same
        // second share an id, so the second replaces the first.
        notificationId = (int)(now.getTime() / 1000L % Integer.MAX_VALUE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "default";
            // Registered on every call under the fixed id "default" and named after title. If that
            // id already exists, the lights, sound and badge settings below take effect only from
            // the call that first created it.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(msg);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setSound(defaultSoundUri,null);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder notificationBuilder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(notificationIcon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationId, notification);
        } else {
            // Path for devices below API 26, which have no channel, so sound and lights are set on
            // the notification itself. setLights blinks blue 3000 ms on and 3000 ms off.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(notificationIcon)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLights(Color.BLUE, 3000, 3000);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.demo_view);
        // Binds after setContentView so the demo_view views already exist.
        ButterKnife.bind(this);

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(mNotificationManager);
        // Posted to the default channel that createNotificationChannel above registers.
        Notification notification = new NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
                .setContentTitle("Simple Notification")
                .setContentText("I am a boring notification.")
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .build();

        // Fixed id 1, so each onCreate replaces the earlier copy of this notification rather than
        // adding another.
        mNotificationManager.notify(1, notification);

        // Posts a second notification with a time-based id, so it appears next to the id-1 one.
        sendNotificationDemo("this is title","this is body");
    }
}

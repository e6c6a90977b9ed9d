/*
 * Activity whose onCreate only shows the fullscreen demo_view layout and posts nothing. notifi,
 * which onCreate does not call, registers a maximum-importance channel on API 26+ and posts a
 * notification with the given title and message under the fixed id 1.
 */
package com.ralvodex.production;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.ButterKnife;

public class NotificationAllTypes  extends AppCompatActivity {

    private void notifi(String title, String message) {

        NotificationManager notifManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // IMPORTANCE_MAX is the highest channel importance. Like the other settings here, it
            // takes effect only when this call first creates "my_channel_id_01".
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel("my_channel_id_01",
                    "My Notifications", importance);

            // Configure the notification channel.
            mChannel.setDescription("Channel description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // Starts at once, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            notifManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "my_channel_id_01");

        // Below API 26 these builder settings, such as DEFAULT_ALL and the sound, decide how the
        // notification alerts; on newer versions the channel above does. setNumber(7) is a fixed
        // count, not the number of notifications posted.
        mBuilder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("Hearty365")
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setNumber(7)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .setContentText(message)
                .setContentInfo("Info")
                .build();
        // Fixed id 1 is shared with the notification DemoView.onCreate posts, so within this app
        // either one replaces the other, and a second call here replaces the first.
        notifManager.notify(1, mBuilder.build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which would otherwise make this call throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.demo_view);
        ButterKnife.bind(this);
    }

}

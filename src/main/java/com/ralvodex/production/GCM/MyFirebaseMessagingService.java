/*
 * Handles Firebase Cloud Messaging callbacks: a new registration token is saved to shared
 * preferences, and each incoming message with a non-empty data map becomes a local notification.
 * showNotificationBackground reads the data keys NotificationId, ActionType, Title, Body and the
 * image key in FCM_PARAM. It picks the activity to open from ActionType, optionally downloads a
 * big picture, ensures the "default" channel exists on API 26+, posts, and then reports delivery
 * when the payload carries a NotificationId. Exceptions thrown while handling a message, such as a
 * non-numeric NotificationId, are caught in onMessageReceived and written to the exception log,
 * and that message then produces no notification.
 */
package com.ralvodex.production.GCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvodex.production.R;
import com.ralvodex.production.activity.BuildWealthActivity;
import com.ralvodex.production.activity.ContentPersonalizeActivity;
import com.ralvodex.production.activity.DashBoardActivity;
import com.ralvodex.production.activity.SIPDetail;
import com.ralvodex.production.activity.SplashActivity;
import com.ralvodex.production.activity.SubBrokerBrokerageActivity;
import com.ralvodex.production.common.CommonKeyUtility;
import com.ralvodex.production.common.SharedPrefrenceDataMethods;
import com.ralvodex.production.model.DeviceInfo;
import com.ralvodex.production.util.Utility;
import com.ralvodex.production.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Per-instance counter passed to setNumber; the pre-increment makes the first message show 1.
     * It lives only as long as this service object, and every handled message adds one whatever
     * its NotificationId.
     */
    private int numMessages = 0;


    /**
     * Same channel id that DemoView.sendNotificationDemo registers, so whichever registers it
     * first on API 26+ fixes that channel's sound, light and vibration settings.
     */
    private static final String notification_channel_id = "default";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Data key whose value, when non-blank, is read as an image URL for the big-picture style.
     */
    public static final String FCM_PARAM = "ActualImage";

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Utils.showLog("MyFirebaseMessagingService","refreshedToken:  "+refreshedToken,"","");
        String token = "Null";
        // A null token is stored as the text "Null", so the stored value is never null.
        if (refreshedToken != null && refreshedToken != "") token = refreshedToken;
        SharedPrefrenceDataMethods.setGcmAppId(token, this, "Gcm App Id");
    }

    /**
     * @param remoteMessage Object represents the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            if (remoteMessage.getData() != null) {
                Utils.showLog(TAG,"RemoteMessage_First:  " + remoteMessage.getData().toString(),"","");
            } else {
                Utils.showLog(TAG,"RemoteMessage_First:  " + "NULL","","");
            }

             if (remoteMessage.getNotification() != null) {
                Utils.showLog(TAG,"Notification_Found_YES:  " + remoteMessage.getNotification(),"","");
            } else {
                Utils.showLog(TAG,"Notification_Found_NO:  " + "NULL","","");
            }

            // Only messages with at least one data entry become notifications. A message carrying
            // just a notification part is logged above and goes no further here.
            if (remoteMessage.getData().size() > 0) {
                Utils.showLog(TAG,"Data_SIZE:  " + remoteMessage.getData().size(),"","");
                showNotificationBackground(remoteMessage);
            }

        } catch (Exception e) {
            // The recorded line number comes from a new Throwable made at this point, which is a
            // line of onMessageReceived. The stack of the caught exception travels separately in
            // e.
            String line = String.valueOf(new Throwable().getStackTrace()[0].getLineNumber());
            Utility.saveExceptionLog(MyFirebaseMessagingService.this,TAG,line,e);
            e.printStackTrace();
        }


    }

    @Override
    public void onDeletedMessages() {
        // Only logs; nothing is shown to the user for the messages this callback reports.
        super.onDeletedMessages();
        Utils.showLog("MyFirebaseMessagingService","onDeletedMessages:  " + "OK","","");
    }

    /**
     * Every path builds mBuilder, then styles it, ensures the channel, posts, and reports
     * delivery. All of these steps read the same data map, so posting and reporting see the same
     * NotificationId.
     */
    private void showNotificationBackground(RemoteMessage message) {
        Bitmap bitmapImage = null;
        Bundle bundle = new Bundle();
        NotificationCompat.Builder mBuilder = null;
        try {
            // The whole data map is serialized into one "payLoad" string extra, e.g.
            // {"Title":"Hi","Body":"x"}. Every branch that opens an activity hands it on, except
            // PlayStore. If this fails, the error is only printed and the bundle stays empty.
            JSONObject jsonObject = new JSONObject(message.getData());
            bundle.putString("payLoad", jsonObject + "");
            Utils.showLog(TAG,"RemoteMessage:  " + message.getData().toString());
            Utils.showLog(TAG,"showNotificationBackground:  " + jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String notificationId = message.getData().get("NotificationId");
        // For example, "42" gives 42 and null or "" gives 0. A non-numeric value throws
        // NumberFormatException, which leaves this method and is caught in onMessageReceived
        // before anything is posted.
        int requestCode = notificationId == null || notificationId.equalsIgnoreCase("") ? 0 : Integer.parseInt(notificationId);

        // ActionType is matched case-insensitively against fixed strings, so ".ACTIVITY.SIPDETAIL"
        // also matches. Branches differ only in the activity opened, its extras and logging. A new
        // target belongs in another else-if before the final else, which takes any unmatched
        // value.
        if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.ContentPersonalizeActivity")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: activity_ContentPersonalizeActivity","","");

            Intent intent = new Intent(getApplicationContext(), ContentPersonalizeActivity.class);
            intent.putExtras(bundle);
            // The request code is the payload's NotificationId, so each id gets its own pending
            // intent. FLAG_UPDATE_CURRENT puts the latest extras into an intent with the same id.
            // A missing value gives 0, the id the notification is then posted under; a
            // non-numeric value throws above.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A Title or Body absent from the map is passed to the builder as null. setNumber uses
            // the shared counter, so the count shown grows with every message this instance
            // handles.
            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        } else if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.SIPDetail")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: activity_SIPDetail","","");
            Intent intent = new Intent(getApplicationContext(), SIPDetail.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        } else  if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.ViewOrder")) {

            // ViewOrder opens DashBoardActivity with the payload; unlike the other branches it
            // logs nothing.
            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        } else  if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.SubBrokerCommissionActivity")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: SubBrokerCommissionActivity","","");

            // The payload value names SubBrokerCommissionActivity, but this branch opens
            // SubBrokerBrokerageActivity.
            Intent intent = new Intent(getApplicationContext(), SubBrokerBrokerageActivity.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        }
        else  if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.PlayStore")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: PlayStore","","");

            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
            // Unlike the other branches, the payload bundle is not attached, so DashBoardActivity
            // gets only ACTION=PLAYSTORE. With FLAG_UPDATE_CURRENT, a pending intent already
            // holding this request code has its extras replaced by this single extra.
            intent.putExtra("ACTION","PLAYSTORE");

            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        }
        else  if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.SplashActivity")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: activity_SplashActivity","","");

            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        } else  if (message.getData().get("ActionType") != null && message.getData().get("ActionType").equalsIgnoreCase(".activity.BuildWealthActivity")) {

            Utils.showLog("MyFirebaseMessagingService","Read_at: BuildWealthActivity","","");

            Intent intent = new Intent(getApplicationContext(), BuildWealthActivity.class);
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

        }
        else {

            // A blank, missing or unknown ActionType gets a notification with no content intent,
            // so tapping it opens nothing.
            Utils.showLog("MyFirebaseMessagingService","Read_at: ActionType_BLANK","","");
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // setWhen stamps the current time, which setShowWhen(true) displays; the other
            // branches leave both at the builder defaults.
            mBuilder = new NotificationCompat.Builder(this, notification_channel_id)
                    .setContentTitle(message.getData().get("Title"))
                    .setContentText(message.getData().get("Body"))
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setSound(defaultSoundUri)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(this.getResources().getColor(R.color.colorAccent))
                    .setLights(Color.RED, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(++numMessages)
                    .setSmallIcon(R.mipmap.ic_launcher);

            Notification notification1 = mBuilder.build();
            notification1.flags |= Notification.FLAG_AUTO_CANCEL;

        }

        // If FCM_PARAM holds a non-blank URL, the image is downloaded synchronously and shown as a
        // big picture. Otherwise the body and title use the big-text style.
        try {
            if (message.getData().get(FCM_PARAM) != null) {
                String url = message.getData().get(FCM_PARAM);
                if (url != null && !url.equalsIgnoreCase("")) {
                    // Runs on the calling thread, so a slow server delays posting;
                    // try-with-resources closes the stream. A MalformedURLException or other
                    // IOException jumps to the catch below, leaving no style set, and the
                    // notification is still posted.
                    try (InputStream imageStream = new URL(url).openConnection().getInputStream()) {
                        bitmapImage = BitmapFactory.decodeStream(imageStream);
                    }
                    // bigPicture receives whatever decodeStream returned, and Body becomes the
                    // summary line under the image.
                    mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmapImage)
                            .setSummaryText(message.getData().get("Body")));
                } else {
                    // A present but blank image value falls back to the same big-text style as a
                    // missing one.
                    mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message.getData().get("Body"))
                            .setBigContentTitle(message.getData().get("Title")));
                }
            } else {
                mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message.getData().get("Body"))
                        .setBigContentTitle(message.getData().get("Title")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // On API 26+ the channel set up below must exist before notify, or the notification is not
        // shown.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Registered again for each message. For an existing "default" channel only the name
            // and description can change, so the lights, vibration and lockscreen settings below
            // apply only when this call first creates it.
            NotificationChannel mChannel = new NotificationChannel(notification_channel_id, CHANNEL_NAME, importance);
            mChannel.setDescription(CHANNEL_DESC);
            mChannel.setShowBadge(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean showBadge = mChannel.canShowBadge();
            }

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Public visibility shows the full title and text on the lock screen.
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }
            // The pattern alternates pause and vibrate durations in ms: wait 100, vibrate 200,
            // wait 300, vibrate 400, wait 500.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            mNotificationManager.createNotificationChannel(mChannel);

        }

        // Called after every branch, so this value replaces the setDefaults(...) value each branch set
        // earlier.
        mBuilder.setDefaults(7);

        // Posts under requestCode, the same number used for the pending intent. Messages with the
        // same NotificationId, e.g. two with "15", replace each other, and all messages without
        // one share id 0 and replace each other too.
        if(notificationId != null && !notificationId.equalsIgnoreCase(""))
        {
            Utils.showLog("MyFirebaseMessagingService", "NotificationId_Found_YES", "", "");
            mNotificationManager.notify(requestCode, mBuilder.build());
        }
        else
        {
            Utils.showLog("MyFirebaseMessagingService", "NotificationId_Found_NO", "", "");
            mNotificationManager.notify(0, mBuilder.build());
        }



        // Notification call Delivered API
        DeviceInfo deviceInfo = Utility.getDeviceInfo(this);
        // Rebuilt from the data map for the delivery report. has() is true even when
        // NotificationId is an empty string, so such a message is reported though it was posted
        // under id 0.
        JSONObject payload = new JSONObject(message.getData());
        if (payload.has("NotificationId")) {
            Utils.showLog("MyFirebaseMessagingService_DeviceID", "ID->" + deviceInfo.getDeviceId());
            try {
                // Failures of this event call are printed and ignored, so the readNotificationCall
                // report below still runs.
                Utils.notificationReceiveEvent(message.getData().get("ActionType"),
                        message.getData().get("NotificationId"), message.getData().get("Title"),
                        deviceInfo.getDeviceId(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sends the device id, the status "DELIVERED" and the full payload. An exception here
            // is not caught in this method and reaches the catch in onMessageReceived, after the
            // notification has already been posted.
            CommonKeyUtility.readNotificationCall("MyFirebaseMessagingService_Notification_DeliveryAPi",
                    deviceInfo.getDeviceId(), "DELIVERED", payload);
        }

    }

}

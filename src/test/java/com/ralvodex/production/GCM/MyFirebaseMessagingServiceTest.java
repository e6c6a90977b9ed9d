/*
 * Feeds data messages to MyFirebaseMessagingService.onMessageReceived and reads what it posts
 * through Robolectric's notification-manager shadow. The action type picks the screen a tap opens.
 * The notification id names the notification and is reported as delivered. An image URL picks the
 * big-picture style, and onNewToken keeps the token in the preferences the app reads.
 */
package com.ralvodex.production.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ralvodex.production.Server;
import com.ralvodex.production.activity.BuildWealthActivity;
import com.ralvodex.production.activity.ContentPersonalizeActivity;
import com.ralvodex.production.activity.DashBoardActivity;
import com.ralvodex.production.activity.SIPDetail;
import com.ralvodex.production.activity.SplashActivity;
import com.ralvodex.production.activity.SubBrokerBrokerageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit makes a new instance per test method, and Robolectric gives each test a fresh
     * application, so notifications never carry over between tests.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Title and Body are fixed. A null argument leaves its key out entirely while "" sends an
     * empty value, so the tests can tell a missing key from an empty one.
     */
    private static RemoteMessage message(String actionType, String notificationId, String image) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("Title", "Your SIP").addData("Body", "Instalment due");
        if (actionType != null) builder.addData("ActionType", actionType);
        if (notificationId != null) builder.addData("NotificationId", notificationId);
        if (image != null) builder.addData("ActualImage", image);
        return builder.build();
    }

    @Test
    public void eachActionTypeOpensItsScreenWithThePayload() throws Exception {
        // A LinkedHashMap keeps insertion order, so ids follow the entries. Action types need not
        // match class names: ViewOrder opens DashBoardActivity, SubBrokerCommissionActivity opens
        // SubBrokerBrokerageActivity, and the upper-case ".ACTIVITY." prefix still resolves.
        Map<String, Class<?>> targets = new LinkedHashMap<>();
        targets.put(".activity.ContentPersonalizeActivity", ContentPersonalizeActivity.class);
        targets.put(".activity.SIPDetail", SIPDetail.class);
        targets.put(".activity.ViewOrder", DashBoardActivity.class);
        targets.put(".activity.SubBrokerCommissionActivity", SubBrokerBrokerageActivity.class);
        targets.put(".activity.SplashActivity", SplashActivity.class);
        targets.put(".ACTIVITY.BuildWealthActivity", BuildWealthActivity.class);
        // Pre-incremented before use, so the six messages carry ids 11 through 16.
        int id = 10;
        for (Map.Entry<String, Class<?>> target : targets.entrySet()) {
            service.onMessageReceived(message(target.getKey(), String.valueOf(++id), null));
            Notification posted = notifications.getNotification(id);
            assertEquals("Your SIP", posted.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Instalment due", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(target.getValue().getName(), opens.getComponent().getClassName());
            // The opened screen receives the whole data payload as a JSON string in the "payLoad"
            // extra.
            assertEquals(String.valueOf(id), new JSONObject(opens.getStringExtra("payLoad")).getString("NotificationId"));
        }
        // The PlayStore type opens the dashboard with ACTION set to PLAYSTORE and no payload.
        service.onMessageReceived(message(".activity.PlayStore", "20", null));
        Intent store = shadowOf(notifications.getNotification(20).contentIntent).getSavedIntent();
        assertEquals(DashBoardActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("PLAYSTORE", store.getStringExtra("ACTION"));
        assertNull(store.getStringExtra("payLoad"));

        // An empty action type with no id is posted under id 0 and has no tap action.
        service.onMessageReceived(message("", null, null));
        assertNull(notifications.getNotification(0).contentIntent);
        // Six mapped types, PlayStore and the id-0 message give eight distinct ids, so no
        // notification replaced another.
        assertEquals(targets.size() + 2, notifications.size());
    }

    @Test
    public void unknownOrMissingActionTypeAndMissingIdStillNotify() {
        // An unknown or absent action type still posts the notification, but tapping it opens
        // nothing.
        service.onMessageReceived(message(".activity.Unknown", "30", null));
        service.onMessageReceived(message(null, "31", null));
        for (int id = 30; id <= 31; id++) {
            assertEquals("Your SIP", notifications.getNotification(id).extras.getString(Notification.EXTRA_TITLE));
            assertNull(notifications.getNotification(id).contentIntent);
        }
        // Without an id the notification falls back to id 0, while its action type still resolves.
        service.onMessageReceived(message(".activity.SIPDetail", null, null));
        assertEquals(SIPDetail.class.getName(),
                shadowOf(notifications.getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationIdNamesTheNotificationAndIsReportedDelivered() throws Exception {
        // The record file grows across tests, so only lines added after this count are checked.
        int before = Server.recorded("ReadNotification").size();
        service.onMessageReceived(message("", null, null));
        service.onMessageReceived(message(".activity.SIPDetail", "4711", null));
        assertEquals("Your SIP", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your SIP", notifications.getNotification(4711).extras.getString(Notification.EXTRA_TITLE));

        // The report is sent asynchronously; waitUntil idles the main looper until a new line
        // appears.
        Server.waitUntil("the delivery report", () -> Server.recorded("ReadNotification").size() > before);
        // The pause lets any second report land before counting, so the exactly-one check also
        // shows that the id-less message was not reported.
        Thread.sleep(300);
        List<String> added = Server.recorded("ReadNotification").subList(before, Server.recorded("ReadNotification").size());
        assertEquals(1, added.size());
        JSONObject report = new JSONObject(added.get(0));
        assertEquals("4711", report.getString("NotificationId"));
        assertEquals("DELIVERED", report.getString("Status"));
    }

    @Test
    public void imageUrlGivesBigPictureOtherwiseBigText() {
        // A test-resource URL, so the image loads without the network.
        String image = getClass().getResource("/notification_image.png").toString();
        service.onMessageReceived(message(".activity.SIPDetail", "1", image));
        // An empty image value is treated like a missing one and gets the big-text style.
        service.onMessageReceived(message(".activity.SIPDetail", "2", ""));
        service.onMessageReceived(message(".activity.SIPDetail", "3", null));
        Notification picture = notifications.getNotification(1);
        // EXTRA_TEMPLATE holds the style's class name; big-picture style puts the body in the
        // summary text.
        assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Instalment due", picture.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        for (int id = 2; id <= 3; id++) {
            Notification text = notifications.getNotification(id);
            assertEquals(Notification.BigTextStyle.class.getName(), text.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals("Instalment due", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        }
    }

    @Test
    public void newTokenIsStoredAndEmptyOneAsNull() {
        // The same preferences file and key the app reads the push token from.
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ProvidentialPrefs", Context.MODE_PRIVATE);
        service.onNewToken("token-123");
        assertEquals("token-123", prefs.getString("Gcm App Id", null));
        service.onNewToken("");
        // An empty token is stored as the literal string "Null", not removed.
        assertEquals("Null", prefs.getString("Gcm App Id", null));
    }
}

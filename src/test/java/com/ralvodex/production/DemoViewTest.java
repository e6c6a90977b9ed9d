/*
 * Launches DemoView and checks that it posts exactly two notifications, each on a channel that
 * exists. One is id 1, titled "Simple Notification"; the other carries a title and body, and
 * tapping it reopens DemoView. A second test checks that NotificationAllTypes shows the
 * notifications_demo string as its content.
 */
package com.ralvodex.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoViewTest {

    @Test
    public void postsSimpleAndTitledNotificationsOnCreatedChannels() {
        Robolectric.buildActivity(DemoView.class).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        List<Notification> all = shadow.getAllNotifications();
        assertEquals(2, all.size());

        // Looks the notification up by id 1 with no tag.
        Notification simple = shadow.getNotification(1);
        assertEquals("Simple Notification", simple.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull("the simple notification's channel exists", manager.getNotificationChannel(simple.getChannelId()));

        // The other one is picked by identity, so the test does not rely on the list's order.
        Notification titled = all.get(0) == simple ? all.get(1) : all.get(0);
        assertEquals("this is title", titled.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("this is body", titled.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(manager.getNotificationChannel(titled.getChannelId()));
        // The PendingIntent's saved intent shows which activity a tap would open.
        assertEquals(DemoView.class.getName(),
                shadowOf(titled.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationAllTypesOpensOnItsLayout() {
        NotificationAllTypes activity = Robolectric.buildActivity(NotificationAllTypes.class).setup().get();
        // android.R.id.content holds the layout given to setContentView; its first child is that
        // layout's root, expected here to be a TextView.
        TextView content = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.notifications_demo), content.getText().toString());
    }
}

package com.ralvodex.production.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DashBoardActivity.class, next).setup();
    }

    @Test
    public void playStoreActionOpensStorePage() {
        Intent intent = new Intent().putExtra("ACTION", "PLAYSTORE");
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvodex.production", store.getDataString());

        DashBoardActivity plain = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(null, shadowOf(plain).getNextStartedActivity());
    }
}

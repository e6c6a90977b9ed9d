/*
 * Seeds a signed-in session with one scheme chosen, then builds the start intent from system
 * properties. It follows each in-app activity that the current screen starts until a screen starts
 * none. The last screen's visible texts are printed depth-first, and its decor view is drawn into
 * a PNG.
 */
package com.ralvodex.production;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodex.production.activity.AccountCreationActivity;
import com.ralvodex.production.activity.BuyInvestmentsActivityTest;
import com.ralvodex.production.model.SchemeListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric (README): launches the launcher, or the activity named by
 * -Dactivity=... (the wizard's mode with -Daction=...), follows the screens it opens, prints the texts shown and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * The unchecked warning is the Class cast in the launch loop.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // the session: a signed-in user, as the sign-in screen would leave it, with the mandate step's state
        Server.mandateSession();
        SchemeListManager.getSelectedSchemeList().add(BuyInvestmentsActivityTest.sip("AXBF-GR", "INF846K01EW2", "Axis Bluechip Fund", "Equity"));
        String name = System.getProperty("activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With no property, the package manager's launcher intent is used. A name starting with
        // "." is relative to the package, so ".activity.SplashActivity" becomes the package name
        // plus ".activity.SplashActivity".
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.startsWith(".") ? pkg + name : name);
        if (!System.getProperty("action", "").isEmpty()) {   // the wizard's mode, as the profile screen opens it
            // valueOf throws IllegalArgumentException when the property matches no
            // AccountActionType constant.
            intent.putExtra("ACTION_TYPE", AccountCreationActivity.AccountActionType.valueOf(System.getProperty("action")));
        }
        Activity activity = null;
        // Stops on no started intent, an implicit intent with no component, or a component in
        // another package, so launches outside the app are not followed.
        while (intent != null && intent.getComponent() != null && intent.getComponent().getPackageName().equals(pkg)) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives create, start, resume and visibility; getNextStartedActivity takes the
            // first intent the screen started, and any later ones are not followed.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        printTexts(root);
        // The bitmap takes the laid-out decor view's size; the configured 360x640dp screen at
        // xhdpi (2x) gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first run; FileOutputStream would fail without it.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /**
     * Skips invisible and gone subtrees entirely, and prints non-empty TextView texts, which
     * include buttons and edit fields, in pre-order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Runs as a Robolectric test that renders the app's opening screen with no device. It registers
 * the clock sound so MediaPlayer can load it and creates the folder a screen expects. It then
 * launches either the launcher intent or the -Dactivity class through show, and shows whatever
 * activity that first one started. Finally, printTexts walks the resulting screen recursively, and
 * its decor view is drawn into a bitmap saved as PNG.
 */
package com.torvavel.workout.workoutapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host, Robolectric (not part of the test run; see the README): starts the
 * manifest's launcher activity with the launcher's intent, follows the screen it opens, prints the
 * visible texts of the screen shown and writes it to target/start-screen.png.
 * -Dactivity=<class> starts that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MediaPlayer.create needs Robolectric to know the sound's data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.clock_sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        // On a phone the sprite-sheet screen's test_assets folder already exists; here the start makes it.
        new File(Environment.getExternalStorageDirectory(), "test_assets").mkdirs();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The system property overrides the launcher intent; Class.forName needs the fully
        // qualified class name and throws ClassNotFoundException for an unknown one.
        if (System.getProperty("activity") != null) {
            intent = new Intent(app, Class.forName(System.getProperty("activity")));
        }
        Activity activity = show(intent);
        // Only one hop is followed: if the first activity started another, that one is built and
        // shown, and any start made by the second is ignored.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = show(next);
        }

        System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass done in setup, and native graphics mode
        // makes draw produce real pixels in the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static Activity show(Intent intent) throws Exception {
        // The intent must name a component; an intent without one gives getComponent null and
        // fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Ten steps of 100 ms advance the main looper by one second in total, running posted and
        // delayed work that falls due.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    private static void printTexts(View view) {
        // isShown checks the whole ancestor chain, so a hidden view is skipped together with all
        // of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

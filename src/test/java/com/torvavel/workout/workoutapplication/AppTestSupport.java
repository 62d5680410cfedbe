package com.torvavel.workout.workoutapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.activities.MainActivity;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: each starts as a new install (the app's singletons and statics outlive
 * Robolectric's per-test app, so they are reset here), and helpers that drive the app as a person
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void newInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field preferences = SharedPreferencesClass.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        preferences.set(SharedPreferencesClass.getInstance(), null);
        // Tests change the exercise database; each starts from its seed.
        Field database = com.google.firebase.database.FirebaseDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        mConstants.shopingMainModelW1 = mConstants.shopingMainModelW2 = mConstants.shopingMainModelW3 = null;
        mConstants.shopingMainModelW4 = mConstants.shopingMainModelW5 = null;
        mConstants.dietModelForDb = null;
        mConstants.currentExerciseIndex = mConstants.currentExerciseIndexRoutines = mConstants.exerciseSelectedDay = 0;
        mConstants.notificationHour = 20;
        mConstants.notificationMinutes = 30;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.clock_sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app as the launcher does. */
    protected MainActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The device's speech engine reports that it is ready, as it does on a phone.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(500);
        return main;
    }

    /** Starts the app with the intro already seen. */
    protected MainActivity startAppAfterIntro() {
        SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.INTRO_CONSTANT, true, app);
        return startApp();
    }

    /** Opens the screen that the given one started last, as Android would. */
    protected <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("Expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(500);
        return controller.get();
    }

    /** Lets the given time pass on the app's clock, running what falls due. */
    protected static void idle(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(50, end - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the app's background work (image decoding) and the main looper run until the condition holds. */
    protected static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    /** The page of that type that the activity holds. */
    protected static <T extends android.support.v4.app.Fragment> T page(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    /** Lets the app's clock run, a tenth of a second at a time, until the condition holds. */
    protected static void idleUntil(String what, java.util.function.BooleanSupplier condition, long maxMillis) {
        long end = SystemClock.uptimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > end) {
                throw new AssertionError("Not reached in " + maxMillis + " ms: " + what);
            }
            idle(100);
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle(100);
    }

    /** A finger on a view that reacts on touch rather than on click. */
    protected static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The shown view whose text is exactly this, or null. */
    protected static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable layout that holds the word, as the layouts' buttons are made. */
    protected static View button(View root, String word) {
        View view = findText(root, word);
        if (view == null) {
            throw new AssertionError("No button \"" + word + "\" shown");
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}

package com.torvavel.workout.workoutapplication.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.AppTestSupport;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ShopingActivityWeekly;
import com.torvavel.workout.workoutapplication.broadcast.AlarmBroadcastReceiver;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;
import com.torvavel.workout.workoutapplication.widget.NonSwipeableViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises the main screen end to end on a fresh install. The tests cover first-run seeding,
 * reminders and the intro's weight and height slide. They also cover the tabs and drawer items,
 * back handling with the exit and feedback dialogs, the weight dialog, settings, and progress
 * reset. Reminders are read from the shadow AlarmManager and matched by the PendingIntent request
 * code, which the app sets to its notification ids. Drawer items are triggered through the
 * navigation menu, then the looper is idled so started activities and dialogs appear. Unit
 * conversion is also checked directly on mConstants.
 */
public class MainScreenTest extends AppTestSupport {

    /**
     * Returns the alarms currently scheduled with the shadow alarm service.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Matches on the PendingIntent's request code, so a reminder rescheduled under the same id is
     * found again. The first match in list order wins, and the result is null when none is set.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * performIdentifierAction runs the same selection handling a tap would, without opening the
     * drawer; the 300 ms idle lets page changes and started activities settle.
     */
    private void selectDrawerItem(MainActivity main, int id) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        idle(300);
    }

    @Test
    public void firstRunSeedsThePlansSchedulesRemindersAndTheIntroStoresWeightAndHeight() {
        // Without the intro flag this is a first run, so the main screen seeds the data and starts
        // the intro.
        MainActivity main = startApp();

        ArrayList<Days_progress_model> days = Database.getInstance().getAllRecords(main);
        assertEquals(30, days.size());
        for (Days_progress_model day : days) {
            int number = Integer.parseInt(day.getId());
            assertEquals("Day " + number, day.getDayName());
            // Rest days are multiples of five below 30: days 5, 10, 15, 20 and 25 are rest days,
            // and day 30 is not, because 30 < 30 is false.
            assertEquals(number % 5 == 0 && number < 30, day.isRestLayout());
        }
        assertEquals(30, Database.getInstance().getAllDietRecords(main).size());
        // Both reminders are next due within a day, not at a time already past today.
        long now = System.currentTimeMillis();
        for (int id : new int[]{mConstants.UnChangedNotificationId, mConstants.changableNotificationId}) {
            long at = alarm(id).getTriggerAtMs();
            // The minute of slack below now allows a trigger at the current minute; the upper
            // bound is one day, 86400000 ms, ahead.
            assertTrue(at > now - 60000 && at <= now + 86400000L);
        }

        IntroductionActivity intro = openNext(main, IntroductionActivity.class);
        // Two Next taps reach the third slide, which holds the weight and height inputs.
        click(button(intro.getWindow().getDecorView(), "Next"));
        click(button(intro.getWindow().getDecorView(), "Next"));
        View slide = intro.getWindow().getDecorView();
        // btnLb reacts on touch, not click, so press is used; pounds are chosen before 150 is
        // typed.
        press(slide.findViewById(R.id.btnLb));
        ((EditText) slide.findViewById(R.id.weightInput)).setText("150");
        ((EditText) slide.findViewById(R.id.heightInputFeets)).setText("5");
        ((EditText) slide.findViewById(R.id.heightInputInches)).setText("9");
        click(slide.findViewById(R.id.btnDone));

        assertTrue(intro.isFinishing());
        // The 150 lb entry is stored in kilograms: 150 divided by about 2.2046 lb per kg gives
        // 68.04, checked to a thousandth.
        assertEquals(68.04f, Database.getInstance().getWeightByDate(main, mConstants.DATE_TODAY), 0.001f);
        // The unit flag reads true here after pounds were chosen.
        assertTrue(SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, main));
        assertEquals(5, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, main));
        assertEquals(9, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_INCH_CONSTANT, main));

        // The first weight also writes a zero for the day before.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(yesterday.getTime());
        ArrayList<Weight_history_model> weights = Database.getInstance().getAllWeightData(main);
        // Two rows in all: today's weight and yesterday's zero; yesterday's date is built in the
        // same English dd-MMM-yyyy form that the records hold.
        assertEquals(2, weights.size());
        boolean zeroTheDayBefore = false;
        for (Weight_history_model weight : weights) {
            zeroTheDayBefore |= weight.getDate().equals(yesterdayDate) && weight.getTotalProgress() == 0;
        }
        assertTrue(zeroTheDayBefore);

        // A later start goes straight to the main screen and seeds nothing again.
        MainActivity again = startApp();
        // No activity started means the intro is not opened again after Done.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(30, Database.getInstance().getAllRecords(again).size());
    }

    @Test
    public void pagesChangeByTabsAndDrawerButNotBySwipes() {
        MainActivity main = startAppAfterIntro();
        NonSwipeableViewPager viewPager = main.findViewById(R.id.viewpager);
        TabLayout tabs = main.findViewById(R.id.tabs);

        // Each of the four tabs has a custom view whose tab_title holds its title.
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Workouts", "Diet", "Routines", "Reports"};
        for (int i = 0; i < 4; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
            assertEquals(titles[i], title.getText().toString());
        }

        // A leftward drag from x 300 to x 10 over 100 ms; NonSwipeableViewPager handles none of
        // these events, so the page stays at 0.
        viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
        idle(500);
        assertEquals(0, viewPager.getCurrentItem());

        // Selecting a tab changes the page at once, with no idle needed.
        tabs.getTabAt(2).select();
        assertEquals(2, viewPager.getCurrentItem());
        // Drawer items 2, 4 and 1 lead to pages 1, 3 and 0.
        selectDrawerItem(main, R.id.navigation_item_2);
        assertEquals(1, viewPager.getCurrentItem());
        selectDrawerItem(main, R.id.navigation_item_4);
        assertEquals(3, viewPager.getCurrentItem());
        selectDrawerItem(main, R.id.navigation_item_1);
        assertEquals(0, viewPager.getCurrentItem());
    }

    @Test
    public void drawerOpensShoppingRatePrivacyAndShare() {
        MainActivity main = startAppAfterIntro();

        // Only the class named in the started intent is checked; the shopping activity itself is
        // not opened.
        selectDrawerItem(main, R.id.navigation_item_3);
        assertEquals(ShopingActivityWeekly.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        selectDrawerItem(main, R.id.navigation_item_5);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating views this package's store page through the market scheme.
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());

        selectDrawerItem(main, R.id.navigation_item_6);
        // The privacy dialog's WebView must have been asked to load mConstants.privacyLink; the
        // shadow records the URL without fetching it.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(mConstants.privacyLink, shadowOf((WebView) privacy.findViewById(R.id.privacy_policyWebView)).getLastLoadedUrl());
        click(privacy.findViewById(R.id.OkBtn));
        assertFalse(privacy.isShowing());

        selectDrawerItem(main, R.id.navigation_item_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Share wraps the text intent in a chooser, so the inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenAsksAndCancelLeadsToTheCheckedFeedbackForm() {
        MainActivity main = startAppAfterIntro();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NonSwipeableViewPager viewPager = main.findViewById(R.id.viewpager);
        // Starting on page 3 with the drawer open lets each back press be told apart by its
        // effect.
        viewPager.setCurrentItem(3);
        drawer.openDrawer(GravityCompat.START, false);

        // The first press closes only the drawer and keeps the page.
        main.onBackPressed();
        assertEquals(3, viewPager.getCurrentItem());
        // The drawer slides shut as it is drawn; nothing is drawn here, so it is shut at once.
        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer shut and page 3 shown, the second press returns to the first page.
        main.onBackPressed();
        assertEquals(0, viewPager.getCurrentItem());
        // On page 0, the third press shows the exit dialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.exitLayout));

        // Cancel in the exit dialog opens the feedback dialog.
        click(exit.findViewById(R.id.cancelLayout));
        Dialog feedback = ShadowDialog.getLatestDialog();
        EditText comment = feedback.findViewById(R.id.commentFB);
        EditText email = feedback.findViewById(R.id.emailFB);

        // A comment alone is not enough: a name or an email must come with it.
        comment.setText("More stretching, please");
        click(feedback.findViewById(R.id.btn_submit));
        // An alert reports the missing contact field; the feedback dialog stays open and no mail
        // is started.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(feedback.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The email alone, with the name left empty, completes the form.
        email.setText("me@example.com");
        click(feedback.findViewById(R.id.btn_submit));
        assertFalse(feedback.isShowing());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail body is the comment and the email joined by a newline.
        assertEquals("More stretching, please\nme@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weightDialogConvertsUnitsStoresKgAndHidesItsMenuItemOnceWeightAndHeightAreKnown() {
        MainActivity main = startAppAfterIntro();
        // The weight menu item shows while weight and height are not yet known.
        assertTrue(main.menu.findItem(R.id.menu_item1).isVisible());

        main.onOptionsItemSelected(main.menu.findItem(R.id.menu_item1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText weight = dialog.findViewById(R.id.weightInput);
        // With no weight stored, the field starts at 0.0.
        assertEquals("0.0", weight.getText().toString());
        weight.setText("70");
        press(dialog.findViewById(R.id.btnLb));
        // Switching to pounds converts 70 kg: 70 times about 2.2046 rounds to 154.32; switching
        // back gives 70.0.
        assertEquals("154.32", weight.getText().toString());
        press(dialog.findViewById(R.id.btnKg));
        assertEquals("70.0", weight.getText().toString());
        // Pounds are chosen again before Done, yet the stored weight below is 70 kg.
        press(dialog.findViewById(R.id.btnLb));
        ((EditText) dialog.findViewById(R.id.heightInputFeets)).setText("5");
        ((EditText) dialog.findViewById(R.id.heightInputInches)).setText("10");
        click(dialog.findViewById(R.id.btnDone));

        assertEquals(70.0f, Database.getInstance().getWeightByDate(main, mConstants.DATE_TODAY), 0.01f);
        assertTrue(SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, main));
        assertEquals(10, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_INCH_CONSTANT, main));
        // Once weight and height are both stored, the item is hidden.
        assertFalse(main.menu.findItem(R.id.menu_item1).isVisible());

        // Opened again, the weight shows in the remembered unit.
        main.showWeighHeightDialog();
        assertEquals("154.32", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.weightInput)).getText().toString());
    }

    @Test
    public void weightDialogStoresNothingForZeroOrNonNumberWeights() {
        MainActivity main = startAppAfterIntro();
        main.showWeighHeightDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weightInput)).setText("0");
        ((EditText) dialog.findViewById(R.id.heightInputFeets)).setText("0");
        // Zero weight and zero feet store nothing.
        click(dialog.findViewById(R.id.btnDone));

        assertEquals(0, Database.getInstance().getAllWeightData(main).size());
        assertEquals(0, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, main));
        // Since nothing was stored, the menu item stays visible.
        assertTrue(main.menu.findItem(R.id.menu_item1).isVisible());

        // A lone point is no weight either: the unit buttons leave it as typed and Done stores none.
        main.showWeighHeightDialog();
        dialog = ShadowDialog.getLatestDialog();
        EditText weight = dialog.findViewById(R.id.weightInput);
        weight.setText(".");
        press(dialog.findViewById(R.id.btnLb));
        // The lb press leaves a non-number as typed instead of converting it.
        assertEquals(".", weight.getText().toString());
        ((EditText) dialog.findViewById(R.id.heightInputFeets)).setText("6");
        click(dialog.findViewById(R.id.btnDone));

        assertFalse(dialog.isShowing());
        assertEquals(0, Database.getInstance().getAllWeightData(main).size());
        // The height is stored although the weight is rejected, so the two are saved separately.
        assertEquals(6, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, main));
    }

    @Test
    public void theIntroStoresNoWeightForANonNumberButStillTheHeight() {
        MainActivity main = startApp();
        // A first run again, so the intro opens.
        IntroductionActivity intro = openNext(main, IntroductionActivity.class);
        click(button(intro.getWindow().getDecorView(), "Next"));
        click(button(intro.getWindow().getDecorView(), "Next"));
        View slide = intro.getWindow().getDecorView();
        ((EditText) slide.findViewById(R.id.weightInput)).setText(".");
        press(slide.findViewById(R.id.btnLb));
        ((EditText) slide.findViewById(R.id.heightInputFeets)).setText("5");
        // Done still finishes the intro with a rejected weight.
        click(slide.findViewById(R.id.btnDone));

        assertTrue(intro.isFinishing());
        // No weight row is written at all, not even yesterday's zero that a real weight brings.
        assertEquals(0, Database.getInstance().getAllWeightData(main).size());
        assertEquals(5, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, main));
    }

    @Test
    public void reminderPostsItsNotificationAndComesBackADayLaterUnderTheSameId() throws Exception {
        MainActivity main = startAppAfterIntro();
        // The changeable reminder is the one fired here.
        ShadowAlarmManager.ScheduledAlarm evening = alarm(mConstants.changableNotificationId);

        long before = System.currentTimeMillis();
        // Sending the alarm's PendingIntent delivers its broadcast as the alarm service would at
        // the due time.
        evening.operation.send();
        idle(100);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        ShadowAlarmManager.ScheduledAlarm next = alarm(mConstants.changableNotificationId);
        // The next trigger is one day after the firing, bounded by the clock read before the send
        // and again after it.
        assertTrue(next.getTriggerAtMs() >= before + 86400000L && next.getTriggerAtMs() <= System.currentTimeMillis() + 86400000L);
        // The fixed reminder remains scheduled.
        assertNotNull(alarm(mConstants.UnChangedNotificationId));
    }

    @Test
    public void settingsShowTheReminderTimeAndAPickedTimeReschedulesTheChangeableReminder() {
        MainActivity main = startAppAfterIntro();
        selectDrawerItem(main, R.id.navigation_item_notification);
        SettingActivity settings = openNext(main, SettingActivity.class);
        TextView time = settings.findViewById(R.id.tvReminderTime);
        // newInstall sets hour 20 and minutes 30, which are shown zero padded as 20:30.
        assertEquals("20:30", time.getText().toString());

        click(settings.findViewById(R.id.btnChangeTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and the positive button passes the time to the app's
        // listener.
        picker.updateTime(0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        // Hour 0 and minute 15 are shown zero padded as 00:15.
        assertEquals("00:15", time.getText().toString());
        Calendar trigger = Calendar.getInstance();
        long now = trigger.getTimeInMillis();
        trigger.setTimeInMillis(alarm(mConstants.changableNotificationId).getTriggerAtMs());
        assertEquals(0, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, trigger.get(Calendar.MINUTE));
        // A time already past today is next due tomorrow.
        assertTrue(trigger.getTimeInMillis() > now - 60000 && trigger.getTimeInMillis() <= now + 86400000L);

        // A freshly opened settings screen reads the saved time back.
        SettingActivity reopened = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertEquals("00:15", ((TextView) reopened.findViewById(R.id.tvReminderTime)).getText().toString());
    }

    @Test
    public void resetProgressClearsTheDaysAfterConfirming() {
        MainActivity main = startAppAfterIntro();
        // Day 3 gets progress 50 so the reset has something to clear; insertRecord writes the
        // changed model back.
        Days_progress_model day = Database.getInstance().getSingleDayRecord(main, 3);
        day.setDayProgress(50);
        Database.getInstance().insertRecord(main, day);

        selectDrawerItem(main, R.id.navigation_item_clear_data);
        // yesLayout confirms the reset.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesLayout));

        // After the reset, the latest dialog shown again holds a yesLayout.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yesLayout));
        for (Days_progress_model reset : Database.getInstance().getAllRecords(main)) {
            assertEquals(0.0, reset.getDayProgress(), 0);
        }
        // The reset clears progress but keeps all 30 day rows.
        assertEquals(30, Database.getInstance().getAllRecords(main).size());
    }

    @Test
    public void noAdIsServedSoTheBannerHides() {
        MainActivity main = startAppAfterIntro();
        // With no ad loaded, the banner layout is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.adBannerLayout).getVisibility());
    }

    @Test
    public void kgAndLbConversionRoundsToTwoDecimals() {
        // 70 kg gives 154.32 lb and 10 lb gives 4.54 kg, each rounded to two decimals; converting
        // 154.32 back gives exactly 70.0, so the round trip holds at this precision.
        assertEquals(154.32f, mConstants.kgToPoundConversion(70), 0);
        assertEquals(4.54f, mConstants.poundTokgConversion(10), 0);
        assertEquals(70.0f, mConstants.poundTokgConversion(mConstants.kgToPoundConversion(70)), 0);
    }
}

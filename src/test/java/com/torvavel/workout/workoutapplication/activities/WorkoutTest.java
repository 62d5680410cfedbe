/*
 * Robolectric end-to-end tests of the workout flows: the 30-day plan grid and its slides, a day's
 * exercise list, the counting-down ready screen, the exercise screen, the day completion screen
 * and the routines tab. Tests move from screen to screen by clicking and opening the intent the
 * previous screen started, and wait on the clock with idle, idleUntil and waitFor. Results are
 * read back from Database, SharedPreferencesClass and the static fields of mConstants, which the
 * screens share across activities. Several tests build screens with an ActivityController so they
 * can destroy them and then check that timers, tick loops and data listeners stop with them.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.torvavel.workout.workoutapplication.AppTestSupport;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityKotline;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityRoutineKotline;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseListActivityKotline;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.fragments.FragmentRoutines;
import com.torvavel.workout.workoutapplication.fragments.FragmentWorkoutPlans;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;

import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutTest extends AppTestSupport {

    /**
     * Days are 1-based. The scroll is needed because findViewHolderForAdapterPosition returns null
     * for a position that is not laid out.
     */
    private static View gridDay(MainActivity main, int day) {
        RecyclerView grid = main.fragmentWorkoutPlans.getView().findViewById(R.id.recyclerview);
        grid.scrollToPosition(day - 1);
        idle(100);
        return grid.findViewHolderForAdapterPosition(day - 1).itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recently created TextToSpeech instance is read, so speech from a screen that
     * made its own instance earlier is not in this list.
     */
    private static List<String> spoken() {
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(speech).getSpokenTextList();
    }

    /**
     * Returns the list screen that the main activity started for the tapped day.
     */
    private ExerciseListActivityKotline openDay(MainActivity main, int day) {
        click(gridDay(main, day));
        return openNext(main, ExerciseListActivityKotline.class);
    }

    /** The screen that the given one started last, with its lifecycle in the test's hands. */
    private static <T extends android.app.Activity> ActivityController<T> started(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent; setup runs the new screen up to
        // resumed, and the returned controller lets the test pause, stop and destroy it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        idle(500);
        return controller;
    }

    /** Taps a routine on the routines tab; the caller opens the list it starts. */
    private static void tapRoutine(MainActivity main, String title) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(200);
        click(button(page(main, FragmentRoutines.class).getView(), title));
    }

    /** Starts a routine's first exercise, past its ready screen. */
    private ExerciseMainActivityRoutine startRoutine(MainActivity main, String title) {
        tapRoutine(main, title);
        ExerciseListActivityRoutines list = openNext(main, ExerciseListActivityRoutines.class);
        click(list.findViewById(R.id.startLayout));
        ExerciseInfoActivityRoutineKotline ready = openNext(list, ExerciseInfoActivityRoutineKotline.class);
        // The skip button appears only partway through the ready countdown, so the wait allows up
        // to 8000 ms.
        idleUntil("skip", () -> ready.findViewById(R.id.skipBtn).isShown(), 8000);
        click(ready.findViewById(R.id.skipBtn));
        ExerciseMainActivityRoutine exercise = openNext(ready, ExerciseMainActivityRoutine.class);
        // Waits until the exercise screen has loaded and shows its skip link.
        waitFor("the exercise's picture", () -> exercise.findViewById(R.id.tvExerciseSkip).isShown());
        return exercise;
    }

    @Test
    public void planGridShowsRingsAndBadgesAndItsSlidesAdvance() throws Exception {
        MainActivity main = startAppAfterIntro();
        // Every fifth day is a rest day and shows the rest layout; day 4 does not.
        for (int day : new int[]{5, 10, 15, 20, 25}) {
            assertEquals(View.VISIBLE, gridDay(main, day).findViewById(R.id.restDayLayout).getVisibility());
        }
        assertEquals(View.GONE, gridDay(main, 4).findViewById(R.id.restDayLayout).getVisibility());

        // Marks day 2 as done straight in the database; OnResumedMainScreen makes the grid read
        // the record again, giving a full ring and the completed badge.
        Days_progress_model day2 = Database.getInstance().getSingleDayRecord(main, 2);
        day2.setDayProgress(100);
        day2.setCompletedLayout(true);
        Database.getInstance().insertRecord(main, day2);
        main.fragmentWorkoutPlans.OnResumedMainScreen();
        idle(100);
        assertEquals(View.VISIBLE, gridDay(main, 2).findViewById(R.id.progressCompletedLayout).getVisibility());
        assertEquals(100, ((CircleProgressBar) gridDay(main, 2).findViewById(R.id.line_progress)).getProgress());

        ViewPager slider = main.fragmentWorkoutPlans.getView().findViewById(R.id.viewPagerAutoSlider);
        // The slider has four pages; the page laid out at left 0 is taken as the first one.
        assertEquals(4, slider.getAdapter().getCount());
        View firstPage = null;
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == 0) firstPage = slider.getChildAt(i);
        }
        ImageView firstSlide = firstPage.findViewById(R.id.imgSlider);
        waitFor("the first slide's picture", () -> firstSlide.getDrawable() != null);
        // A real sleep, because the slides are moved by a java.util.Timer (read by reflection in a
        // later test) rather than by the main looper alone; afterwards the pager is expected on
        // page 1.
        Thread.sleep(3300);
        idle(100);
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void aDayListsItsExercisesWithTheirTotalTimeAndARowOpensItsInfo() {
        MainActivity main = startAppAfterIntro();
        ExerciseListActivityKotline list = openDay(main, 1);

        assertEquals("Day 1", list.getSupportActionBar().getTitle());
        RecyclerView rows = list.findViewById(R.id.exercisesListRV);
        // Day 1 has two exercises; the first is Squats with 12 steps, shown as "x12".
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.tvExerciseNo)).getText().toString());
        assertEquals("Squats", ((TextView) first.findViewById(R.id.tvExerciseName)).getText().toString());
        assertEquals("x12", ((TextView) first.findViewById(R.id.tvExerciseSteps)).getText().toString());
        // The loading bar is gone once the row's picture has loaded.
        waitFor("the row's picture", () -> first.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        // 12 steps of 2 s and 20 steps of 2 s.
        assertEquals("01:04", mConstants.totalExeTimeOfOneDay);
        assertEquals(View.VISIBLE, list.findViewById(R.id.startLayout).getVisibility());

        // Tapping a row opens a dialog with the exercise's name, a non-empty description and its
        // animated picture.
        click(first.findViewById(R.id.card_view));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Squats", ((TextView) info.findViewById(R.id.exerciseNameDialog)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.exerciseDescriptionDialog)).getText().length() > 0);
        waitFor("the dialog's picture", () -> info.findViewById(R.id.loadingBarGif).getVisibility() == View.GONE);
    }

    @Test
    public void aRestDayShowsTheRestLayoutInsteadOfStart() {
        MainActivity main = startAppAfterIntro();
        // Day 5 is a rest day, so its list offers no start button.
        ExerciseListActivityKotline list = openDay(main, 5);
        assertEquals(View.VISIBLE, list.findViewById(R.id.restDaylayout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.startLayout).getVisibility());
    }

    @Test
    public void aDaysWorkoutRunsEachExerciseStoresProgressAndEndsOnTheCompletionScreen() {
        MainActivity main = startAppAfterIntro();
        ExerciseListActivityKotline list = openDay(main, 1);
        click(list.findViewById(R.id.startLayout));

        // The ready screen counts down from 20; skip shows from 14.
        ExerciseInfoActivityKotline ready = openNext(list, ExerciseInfoActivityKotline.class);
        assertEquals("Squats", text(ready, R.id.exerciseName));
        assertEquals("01:04", text(ready, R.id.tvTotalTimeOfDay));
        // The counter shows two digits; at "15" the skip button is still hidden and one second
        // later, at "14", it shows.
        idleUntil("15 s left", () -> text(ready, R.id.tvCounter).equals("15"), 6000);
        assertEquals(View.GONE, ready.findViewById(R.id.skipBtn).getVisibility());
        idle(1000);
        assertEquals("14", text(ready, R.id.tvCounter));
        assertEquals(View.VISIBLE, ready.findViewById(R.id.skipBtn).getVisibility());
        CheckBox pause = ready.findViewById(R.id.start_pause_btn);
        // While paused the counter stays at 14 for 3000 ms, and it goes on to 13 once resumed.
        click(pause);
        idle(3000);
        assertEquals("14", text(ready, R.id.tvCounter));
        click(pause);
        idle(1000);
        assertEquals("13", text(ready, R.id.tvCounter));
        // Below 6 s the numbers are spoken; sound off stops that.
        idleUntil("4 s left", () -> text(ready, R.id.tvCounter).equals("04"), 10000);
        assertTrue(spoken().contains("4"));
        click(ready.findViewById(R.id.speaker_on_off_btn));
        // After sound is turned off, the "3" of the next second is not spoken.
        assertFalse(ready.getSound());
        idle(1000);
        assertFalse(spoken().contains("3"));

        // At 0 the exercise screen opens; a counted exercise shows n/steps and speaks the count.
        idleUntil("the exercise screen", ready::isFinishing, 6000);
        ExerciseMainActivity exercise = openNext(ready, ExerciseMainActivity.class);
        assertEquals("Squats", text(exercise, R.id.tvExerciseName));
        waitFor("the exercise's picture", () -> exercise.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        idleUntil("step 3", () -> text(exercise, R.id.exerciseStepCounter).equals("3/12"), 6000);
        assertTrue(spoken().contains("3"));
        // Twelve steps of 2 s take 24 s, so 25000 ms is allowed for the screen to finish.
        idleUntil("the exercise's end", exercise::isFinishing, 25000);

        // One of the day's two exercises is done, giving 50 % progress, one workout and 24000 ms
        // (12 × 2000 ms) of workout time.
        Days_progress_model day1 = Database.getInstance().getSingleDayRecord(main, 1);
        assertEquals(50.0, day1.getDayProgress(), 0);
        assertEquals(1, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_CONSTANT, main));
        assertEquals(24000, SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_TIME_CONSTANT, main));
        // Today's history holds a single "Day 1" entry with the one finished exercise.
        List<ExercisesListModel> history = Database.getInstance().getExerciesHistoryByDatewise(main, mConstants.DATE_TODAY);
        assertEquals(1, history.size());
        assertEquals("Day 1", history.get(0).getDayName());
        assertEquals(1, history.get(0).getExerciesDayDetailModels().size());

        // The next exercise is timed: mm:ss instead of steps; pause opens the drawer; skip counts it done.
        ExerciseInfoActivityKotline nextReady = openNext(exercise, ExerciseInfoActivityKotline.class);
        assertEquals("Cobra Stretch", text(nextReady, R.id.exerciseName));
        idleUntil("skip", () -> nextReady.findViewById(R.id.skipBtn).isShown(), 8000);
        click(nextReady.findViewById(R.id.skipBtn));
        ExerciseMainActivity timed = openNext(nextReady, ExerciseMainActivity.class);
        waitFor("the exercise's picture", () -> timed.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, timed.findViewById(R.id.textViewCountDown2).getVisibility());
        idle(1000);
        String left = text(timed, R.id.textViewCountDown2);
        // Cobra Stretch is timed; one second in, its clock is in the thirties.
        assertTrue(left, left.matches("00:3[0-9]"));
        click(timed.findViewById(R.id.start_pause_btn));
        // Pausing opens the sliding drawer and freezes the clock for the 5000 ms that follow.
        assertTrue(((SlidingDrawer) timed.findViewById(R.id.slidingDrawer)).isOpened());
        idle(5000);
        assertEquals(left, text(timed, R.id.textViewCountDown2));
        click(timed.findViewById(R.id.btnRemovePanel));
        idle(1000);
        // substring(3) reads the seconds of "mm:ss"; the minutes are 00 here. After one second of
        // running, the clock must have dropped by 1 or 2 s, neither frozen nor jumped.
        int secondsLeft = Integer.parseInt(text(timed, R.id.textViewCountDown2).substring(3));
        int secondsBefore = Integer.parseInt(left.substring(3));
        assertTrue(secondsLeft < secondsBefore && secondsLeft >= secondsBefore - 2);
        // Skipping still counts the exercise as done, so the day closes with both exercises, 100 %
        // and two history items.
        click(timed.findViewById(R.id.tvExerciseSkip));

        ExerciseDayCompletionActivity done = openNext(timed, ExerciseDayCompletionActivity.class);
        assertEquals("Day 1 completed", text(done, R.id.tvDayCompleted));
        assertEquals("Exercises: 2", text(done, R.id.tvExercisesCount));
        assertEquals("Time: 01:04", text(done, R.id.tvTotalTime));
        assertEquals(100.0, Database.getInstance().getSingleDayRecord(main, 1).getDayProgress(), 0);
        assertEquals(2, Database.getInstance().getExerciesHistoryByDatewise(main, mConstants.DATE_TODAY).get(0).getExerciesDayDetailModels().size());

        click(done.findViewById(R.id.btnShare));
        // The started intent is a chooser; the share intent itself travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have just finished Day 1 of 30 Days Workout."));
        click(done.findViewById(R.id.btnFinish));
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // onResume is called by hand to refresh the grid, since the test does not return through
        // the started main intent.
        main.onResume();
        idle(100);
        assertEquals(100, ((CircleProgressBar) gridDay(main, 1).findViewById(R.id.line_progress)).getProgress());
    }

    @Test
    public void theLastExerciseOfADayIsForcedTo100AndTheIndexStartsOver() {
        // Day 3 has three exercises: each is worth 33 %, the third makes 100.
        MainActivity main = startAppAfterIntro();
        ExerciseListActivityKotline list = openDay(main, 3);
        // The list screen stores the day's exercise count in the shared mConstants field.
        assertEquals(3, mConstants.totalExercisesInSelectedDay);
        click(list.findViewById(R.id.startLayout));
        android.app.Activity from = list;
        // 3 × 33 gives only 99, so the third exercise must set the progress to exactly 100.
        double[] expected = {33, 66, 100};
        for (int i = 0; i < 3; i++) {
            ExerciseInfoActivityKotline ready = openNext(from, ExerciseInfoActivityKotline.class);
            idleUntil("skip", () -> ready.findViewById(R.id.skipBtn).isShown(), 8000);
            click(ready.findViewById(R.id.skipBtn));
            ExerciseMainActivity exercise = openNext(ready, ExerciseMainActivity.class);
            waitFor("the exercise's picture", () -> exercise.findViewById(R.id.tvExerciseSkip).isShown());
            click(exercise.findViewById(R.id.tvExerciseSkip));
            assertEquals(expected[i], Database.getInstance().getSingleDayRecord(main, 3).getDayProgress(), 0);
            // Each exercise screen starts the next ready screen, so the following round reads its
            // intent from there.
            from = exercise;
        }
        // The day's index lives under "currentExerciseIndex3" in the preferences file named after
        // the app; the -1 default would expose a missing key, and 0 means it was reset after the
        // last exercise.
        assertEquals(0, list.getSharedPreferences(list.getString(R.string.app_name), 0).getInt("currentExerciseIndex3", -1));
        assertTrue(Database.getInstance().getSingleDayRecord(main, 3).isCompletedLayout());
        assertEquals(ExerciseDayCompletionActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExerciseIsAddedToTheDayEntryOfAnExistingDate() {
        MainActivity main = startAppAfterIntro();
        ExerciseListActivityKotline list = openDay(main, 2);
        click(list.findViewById(R.id.startLayout));
        ExerciseInfoActivityKotline ready = openNext(list, ExerciseInfoActivityKotline.class);
        idleUntil("skip", () -> ready.findViewById(R.id.skipBtn).isShown(), 8000);
        click(ready.findViewById(R.id.skipBtn));
        ExerciseMainActivity exercise = openNext(ready, ExerciseMainActivity.class);
        // Saved directly with a fixed date: Day 2 twice and Day 4 once give two day entries, Day 2
        // first, and the later Push Ups is added after Squats in the existing entry.
        exercise.saveHistoryDayByDayToDb("01-Jan-2027", "Day 2", 1000, "Squats");
        exercise.saveHistoryDayByDayToDb("01-Jan-2027", "Day 4", 2000, "Plank");
        exercise.saveHistoryDayByDayToDb("01-Jan-2027", "Day 2", 3000, "Push Ups");

        List<ExercisesListModel> days = Database.getInstance().getExerciesHistoryByDatewise(main, "01-Jan-2027");
        assertEquals(2, days.size());
        List<ExerciesDayDetailModel> day2 = days.get(0).getExerciesDayDetailModels();
        assertEquals("Day 2", days.get(0).getDayName());
        assertEquals(2, day2.size());
        assertEquals("Push Ups", day2.get(1).getExerciseName());
        assertEquals(3000, day2.get(1).getExerciseTime(), 0);
        // A date with no saved history gives null, not an empty list.
        assertNull(Database.getInstance().getExerciesHistoryByDatewise(main, "02-Jan-2027"));
    }

    @Test
    public void routinesRunThroughTheirExercisesAndCloseAfterTheLast() {
        MainActivity main = startAppAfterIntro();
        // Each tap starts the list with the routine's 1-based position in "RoutineNumber";
        // consuming the intent each time keeps the next round from reading a stale one.
        String[] titles = {"Morning Exercise", "Six Packs Exercise", "Night Stretch"};
        for (int i = 0; i < 3; i++) {
            tapRoutine(main, titles[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(i + 1, intent.getIntExtra("RoutineNumber", 0));
        }

        tapRoutine(main, "Morning Exercise");
        ExerciseListActivityRoutines list = openNext(main, ExerciseListActivityRoutines.class);
        assertEquals("Morning Exercise", list.getSupportActionBar().getTitle());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.exercisesListRV)).getAdapter().getItemCount());
        click(list.findViewById(R.id.startLayout));

        android.app.Activity from = list;
        String[] names = {"Jumping Jacks", "Cobra Stretch"};
        // Morning Exercise runs Jumping Jacks then Cobra Stretch; each skip finishes the exercise
        // screen.
        for (String name : names) {
            ExerciseInfoActivityRoutineKotline ready = openNext(from, ExerciseInfoActivityRoutineKotline.class);
            assertEquals(name, text(ready, R.id.exerciseName));
            idleUntil("skip", () -> ready.findViewById(R.id.skipBtn).isShown(), 8000);
            click(ready.findViewById(R.id.skipBtn));
            ExerciseMainActivityRoutine exercise = openNext(ready, ExerciseMainActivityRoutine.class);
            assertEquals(name, text(exercise, R.id.tvExerciseName));
            waitFor("the exercise's picture", () -> exercise.findViewById(R.id.tvExerciseSkip).isShown());
            click(exercise.findViewById(R.id.tvExerciseSkip));
            assertTrue(exercise.isFinishing());
            from = exercise;
        }
        // After the last exercise nothing is started and the shared routine index is back at 0.
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(0, mConstants.currentExerciseIndexRoutines);
    }

    @Test
    public void routineExercisesCountEachStepOnceAcrossPausesAndKeepFractionalCycles() {
        // A stretch of 0.8 s cycles: 15 of them take 12 s.
        String gif = "file:///android_asset/exercises/stretch.gif";
        // The exercise is written to the Firebase database before the app starts so the Night
        // Stretch routine reads it; 15 cycles of 0.8 s give the "00:12" total.
        FirebaseDatabase.getInstance().getReference().child("Routines/Night Stretch/Exercises/Exercise01")
                .setValue(new ExercieDbModel("Cobra Stretch", 15, gif, gif, 2, 400, false, "Hold it."), null);
        MainActivity main = startAppAfterIntro();
        ExerciseMainActivityRoutine stretch = startRoutine(main, "Night Stretch");
        assertEquals("Total Time 00:12", text(stretch, R.id.tvExerciseSteps));
        // Back leaves this routine so the next one can be started from the main screen.
        click(stretch.findViewById(R.id.backButton));

        // 10 counted steps of 2 s; pausing twice, first once the clock is past 15 s but before
        // step 4, neither adds nor loses one.
        ExerciseMainActivityRoutine jacks = startRoutine(main, "Morning Exercise");
        // At "00:14" three steps are counted. Two pause and resume rounds follow, and the exercise
        // must still end at exactly "10/10".
        idleUntil("00:14", () -> text(jacks, R.id.textViewCountDown).equals("00:14"), 8000);
        assertEquals("3/10", text(jacks, R.id.exerciseStepCounter));
        for (int i = 0; i < 2; i++) {
            click(jacks.findViewById(R.id.start_pause_btn));
            idle(1500);
            click(jacks.findViewById(R.id.btnRemovePanel));
            idle(700);
        }
        idleUntil("the exercise's end", jacks::isFinishing, 30000);
        assertEquals("10/10", text(jacks, R.id.exerciseStepCounter));
    }

    @Test
    public void aListLeftBehindNoLongerFollowsItsDayOrRoutine() {
        MainActivity main = startAppAfterIntro();
        String gif = "file:///android_asset/exercises/plank.gif";
        ExercieDbModel plank = new ExercieDbModel("Plank", 20, gif, gif, 2, 1000, false, "Hold it.");

        // Day 1's list is opened, backed out of and destroyed, then Day 3's list is opened; a
        // later write under Day 1 must not replace the shared list, whose first entry stays Day
        // 3's "Crunches".
        click(gridDay(main, 1));
        ActivityController<ExerciseListActivityKotline> day1 = started(main, ExerciseListActivityKotline.class);
        day1.get().onBackPressed();
        day1.pause().stop().destroy();
        openDay(main, 3);
        FirebaseDatabase.getInstance().getReference().child("FitnessApplication/Day1/Exercises/Exercise03").setValue(plank, null);
        idle(100);
        assertEquals("Crunches", mConstants.allExercisesList.get(0).getName());

        // The same check for routines: after Morning Exercise is closed and Six Packs Exercise
        // opened, a write under Morning Exercise leaves Six Packs' list and its count of 3.
        tapRoutine(main, "Morning Exercise");
        ActivityController<ExerciseListActivityRoutines> morning = started(main, ExerciseListActivityRoutines.class);
        morning.get().onBackPressed();
        morning.pause().stop().destroy();
        tapRoutine(main, "Six Packs Exercise");
        openNext(main, ExerciseListActivityRoutines.class);
        FirebaseDatabase.getInstance().getReference().child("Routines/Morning Exercise/Exercises/Exercise03").setValue(plank, null);
        idle(100);
        assertEquals("Crunches", mConstants.allExercisesList.get(0).getName());
        assertEquals(3, mConstants.totalExercisesInSelectedDay);
    }

    @Test
    public void closedReadyScreensStopTheirTickLoops() {
        MainActivity main = startAppAfterIntro();
        ExerciseListActivityKotline list = openDay(main, 1);
        click(list.findViewById(R.id.startLayout));
        ActivityController<ExerciseInfoActivityKotline> ready = started(list, ExerciseInfoActivityKotline.class);
        // Both ready screens are left by their back button and destroyed before any later ticks.
        click(ready.get().findViewById(R.id.backButton));
        ready.pause().stop().destroy();

        tapRoutine(main, "Morning Exercise");
        ExerciseListActivityRoutines routine = openNext(main, ExerciseListActivityRoutines.class);
        click(routine.findViewById(R.id.startLayout));
        ActivityController<ExerciseInfoActivityRoutineKotline> routineReady = started(routine, ExerciseInfoActivityRoutineKotline.class);
        click(routineReady.get().findViewById(R.id.backButton));
        routineReady.pause().stop().destroy();

        // idle(1100) lets a tick already under way finish before the log is cleared; no "status"
        // log may appear in the 3000 ms after.
        idle(1100);
        ShadowLog.clear();
        idle(3000);
        assertTrue(ShadowLog.getLogsForTag("status").isEmpty());
    }

    @Test
    public void theSlidesStopWhenTheMainScreenCloses() throws Exception {
        // With the intro marked as seen, the launch intent opens the main screen directly.
        SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.INTRO_CONSTANT, true, app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The fragment's private slide timer is read by reflection so it can be checked after the
        // main screen is destroyed.
        Field timerField = FragmentWorkoutPlans.class.getDeclaredField("timer");
        timerField.setAccessible(true);
        Timer timer = (Timer) timerField.get(main.get().fragmentWorkoutPlans);
        main.pause().stop().destroy();
        try {
            // Timer.schedule throws IllegalStateException once the timer has been cancelled, so
            // reaching fail means it was not.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("The slider's timer still runs");
        } catch (IllegalStateException cancelled) {
            // cancelled with the view
        }
    }

    @Test
    public void readsLeaveNoWriteTransactionOpen() {
        // The workouts tab reads the weights, a grid day its record, the reports tab its history.
        MainActivity main = startAppAfterIntro();
        // Checked after the workouts tab loads, after a grid day is tapped and after the reports
        // tab is shown, each a point where those screens read from Realm.
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        click(gridDay(main, 1));
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle(200);
        assertFalse(Realm.getDefaultInstance().isInTransaction());
    }
}

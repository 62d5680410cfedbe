/*
 * Robolectric tests that seed workout counts, time and height into SharedPreferencesClass and
 * weight, progress and dated history into Database, then check what the reports tab and the
 * history detail screen display. Each screen test starts the app past its intro, writes its data,
 * moves the main ViewPager to the reports page and reads the fragment's views. Tapping a dated
 * progress row is followed to the intent it starts, which is then opened as
 * ExerciseHistoryDetailActivity. The last two tests call the static BMI and total-time helpers
 * directly, with no screen.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.AppTestSupport;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.fragments.FragmentReports;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExerciesHistoryDetailmodelListRetrieve;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;
import com.torvavel.workout.workoutapplication.models.Exercise_history_model;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;

import org.junit.Test;

import java.util.Arrays;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends AppTestSupport {

    /**
     * Page index 3 of the main pager holds FragmentReports; idle(200) runs before its view is
     * looked up, so the returned root already shows the data seeded before the call.
     */
    private View showReports(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.viewpager);
        pages.setCurrentItem(3);
        idle(200);
        return page(main, FragmentReports.class).getView();
    }

    /**
     * The cast throws ClassCastException when the id belongs to a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsShowTotalsWeightBmiAndProgressByDateThatOpensTheDaysHistory() {
        MainActivity main = startAppAfterIntro();
        SharedPreferencesClass preferences = SharedPreferencesClass.getInstance();
        preferences.editIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_CONSTANT, 3, main);
        // 125000 ms is 125 s, or 2 min 5 s, which the reports tab shows as "02:05".
        preferences.editIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_TIME_CONSTANT, 125000, main);
        // 5 ft 9 in is 69 in, or 1.7526 m; 70 kg / 1.7526² ≈ 22.79, which shows as "22.8 Normal".
        preferences.editIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, 5, main);
        preferences.editIntPreferences(SharedPreferencesClass.HEIGHT_INCH_CONSTANT, 9, main);
        Weight_history_model weight = new Weight_history_model();
        weight.setDate(mConstants.DATE_TODAY);
        weight.setTotalProgress(70);
        Database.getInstance().insertWeightFirstTime(main, weight);
        Exercise_history_model progress = new Exercise_history_model();
        progress.setDate(mConstants.DATE_TODAY);
        progress.setTotalProgress(50);
        Database.getInstance().insertExerciseHistorFirstTime(main, progress);
        // One "Day 1" entry for today with exercises of 24000 and 40000 ms; their 64000 ms is the
        // "01:04" checked on the detail screen.
        Database.getInstance().insertExerciesHistoryDatewiseFirstTime(main, new ExerciesHistoryDetailmodelListRetrieve(mConstants.DATE_TODAY,
                new RealmList<>(new ExercisesListModel("Day 1", new RealmList<>(new ExerciesDayDetailModel("Squats", 24000), new ExerciesDayDetailModel("Plank", 40000))))));

        View reports = showReports(main);
        assertEquals("Workouts done: 3", text(reports, R.id.tvTotalWorkouts));
        assertEquals("Time spent: 02:05", text(reports, R.id.tvTotalWorkoutTime));
        // The weight row is found by its exact text, date then weight in kg with one decimal.
        assertNotNull(findText(reports, mConstants.DATE_TODAY + ": 70.0 kg"));
        assertEquals("22.8 Normal", text(reports, R.id.tvBmi));
        assertEquals(View.VISIBLE, reports.findViewById(R.id.bmiSeekbar).getVisibility());

        // The weight shows in pounds once they are the chosen unit.
        preferences.editBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, true, main);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Leaving for page 0 and returning re-reads the preferences, so the row now uses pounds:
        // 70 kg × 2.2046 ≈ 154.32 lb.
        reports = showReports(main);
        assertNotNull(findText(reports, mConstants.DATE_TODAY + ": 154.32 lb"));

        // The row text pairs the date with the stored 50 progress; the click starts the detail
        // screen, whose intent carries the date in the "date" extra.
        click(findText(reports, mConstants.DATE_TODAY + ": 50%"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(mConstants.DATE_TODAY, detail.getStringExtra("date"));
        ExerciseHistoryDetailActivity history = open(ExerciseHistoryDetailActivity.class, detail);
        RecyclerView days = history.findViewById(R.id.recyclerview);
        assertEquals(1, days.getAdapter().getItemCount());
        View day = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Day 1", text(day, R.id.tvExerciseDay));
        // Two exercises in the day give "2 Workouts"; 24000 + 40000 ms gives "01:04".
        assertEquals("2 Workouts", text(day, R.id.tvWorkoutDetails));
        assertEquals("01:04", text(day, R.id.tvWorkoutTimeDetails));

        // The edit button opens a dialog; the test only checks that it holds the weight field.
        click(reports.findViewById(R.id.btnEditWeightHeight));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.weightInput));
    }

    @Test
    public void withoutAWeightTheBmiSaysWhatToEnterAndADateWithoutHistorySaysSo() {
        // Only the feet are set and no weight is stored, so the BMI line asks for input and the
        // seek bar is gone.
        MainActivity main = startAppAfterIntro();
        SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, 5, main);
        View reports = showReports(main);
        assertEquals("Enter your weight and height to see your BMI.", text(reports, R.id.tvBmi));
        assertEquals(View.GONE, reports.findViewById(R.id.bmiSeekbar).getVisibility());

        // A date with no stored history makes the detail screen show its no-history view.
        ExerciseHistoryDetailActivity history = open(ExerciseHistoryDetailActivity.class,
                new Intent(main, ExerciseHistoryDetailActivity.class).putExtra("date", "01-Jan-2020"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvNoHistory).getVisibility());
    }

    @Test
    public void bmiComesFromFeetInchesAndKgAndFallsInItsRange() {
        // Same height and weight as the first test: 70 / 1.7526² ≈ 22.79, within 0.01.
        assertEquals(22.79f, FragmentReports.calculateBmi(70, 5, 9), 0.01f);
        // The values probe the boundaries: 18.5 is the first Normal value, 25 the first
        // Overweight, 30 the first Obese.
        assertEquals("Underweight", FragmentReports.bmiCategory(18.4f));
        assertEquals("Normal", FragmentReports.bmiCategory(18.5f));
        assertEquals("Overweight", FragmentReports.bmiCategory(25f));
        assertEquals("Obese", FragmentReports.bmiCategory(30f));
    }

    @Test
    public void aHistoryEntrysTotalTimeIsTheSumOfItsExercises() {
        ExercisesListModel day1 = new ExercisesListModel("Day 1", new RealmList<>(new ExerciesDayDetailModel("Squats", 24000), new ExerciesDayDetailModel("Plank", 40000)));
        ExercisesListModel day2 = new ExercisesListModel("Day 2", new RealmList<ExerciesDayDetailModel>());
        // One total per day in input order, as doubles: 24000 + 40000 gives 64000.0 and a day with
        // no exercises gives 0.0.
        assertEquals(Arrays.asList(64000.0, 0.0), ExerciseHistoryDetailActivity.totalTimes(Arrays.asList(day1, day2)));
    }
}

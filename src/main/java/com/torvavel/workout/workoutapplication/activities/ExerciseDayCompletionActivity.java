/*
 * Summarises a finished workout day from values held in mConstants and works out the calories
 * burnt. onCreate fills the labels from those shared fields. It reads today's weight from Database
 * and passes it, with the MET value and the day's minutes, to caloriesBurnt. The share button
 * sends a text with a store link through a chooser, and the finish button returns to MainActivity.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;

import java.util.Locale;

/**
 * Shown after the last exercise of a day: the day, its number of exercises, its total time and the
 * calories burnt, with share and a way back to the plan.
 */
public class ExerciseDayCompletionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_day_completion);

        final String dayName = "Day " + mConstants.exerciseSelectedDay;
        getSupportActionBar().setTitle(dayName);
        ((TextView) findViewById(R.id.tvDayCompleted)).setText(dayName + " completed");
        ((TextView) findViewById(R.id.tvExercisesCount)).setText("Exercises: " + mConstants.totalExercisesInSelectedDay);
        ((TextView) findViewById(R.id.tvTotalTime)).setText("Time: " + mConstants.totalExeTimeOfOneDay);

        // The weight is in kg, the unit caloriesBurnt expects.
        float weightKg = Database.getInstance().getWeightByDate(this, mConstants.DATE_TODAY);
        double calories = caloriesBurnt(mConstants.MET_VALUE, weightKg, mConstants.totalExeTimeOfOneDayInMinutes);
        ((TextView) findViewById(R.id.tvCalories)).setText(String.format(Locale.ENGLISH, "Calories: %.1f kcal", calories));

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The DayName placeholder in the shared text becomes the title, e.g. "Day 3",
                    // and the store link is appended directly after the text.
                    intent.putExtra(Intent.EXTRA_TEXT, mConstants.shareText.replace("DayName", dayName) + link);
                    startActivity(Intent.createChooser(intent, "Share with"));
                } catch (Exception e) {
                    // Any exception while starting the chooser ends in this short toast instead of
                    // a crash.
                    Toast.makeText(ExerciseDayCompletionActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExerciseDayCompletionActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and drops the
                // screens above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Calories from the MET value: MET × weight in kg × hours.
     */
    public static double caloriesBurnt(double met, float weightKg, long minutes) {
        // Dividing by 60.0 turns minutes into hours in floating point; e.g. MET 8, 70 kg and 45
        // minutes give 8 × 70 × 45 / 60 = 420 kcal. Zero minutes or zero weight give 0.
        return met * weightKg * minutes / 60.0;
    }
}

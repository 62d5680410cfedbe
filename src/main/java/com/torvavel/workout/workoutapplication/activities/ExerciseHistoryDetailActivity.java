/*
 * Lists one date's exercise history. onCreate reads that date's workout days from Database. If
 * there are none, it shows a no-history message and stops. Otherwise it hands the days, with their
 * total times, to ExerciseHistoryAdapter. totalTimes builds those totals in the same order as the
 * days, so index i of both lists belongs to the same day.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.adapters.ExerciseHistoryAdapter;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercises done on one date (extra "date"), one row per workout day with its exercises and
 * the day's total time.
 */
public class ExerciseHistoryDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_history_detail);

        String date = getIntent().getStringExtra("date");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // String concatenation shows "null" as the title when the extra is missing.
        getSupportActionBar().setTitle("" + date);

        List<ExercisesListModel> exercisesDays = Database.getInstance().getExerciesHistoryByDatewise(this, date);
        // Null and empty are treated alike; returning here leaves the recycler view without an
        // adapter.
        if (exercisesDays == null || exercisesDays.isEmpty()) {
            findViewById(R.id.tvNoHistory).setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ExerciseHistoryAdapter(this, this, exercisesDays, totalTimes(exercisesDays)));
    }

    /**
     * The total time of each day, the sum of its exercises' times in milliseconds.
     */
    public static ArrayList<Double> totalTimes(List<ExercisesListModel> exercisesDays) {
        // One total per day, in iteration order so it lines up by index with the days; e.g. a day
        // with exercises of 30000 and 45000 ms and another with 60000 ms give [75000.0, 60000.0].
        // A day with no exercises totals 0.
        ArrayList<Double> totals = new ArrayList<>();
        for (ExercisesListModel exercisesDay : exercisesDays) {
            double total = 0;
            for (ExerciesDayDetailModel exercise : exercisesDay.getExerciesDayDetailModels()) {
                total += exercise.getExerciseTime();
            }
            totals.add(total);
        }
        return totals;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

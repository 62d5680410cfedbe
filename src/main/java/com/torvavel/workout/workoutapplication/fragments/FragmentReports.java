/*
 * Builds the reports tab from preferences and Database each time it is shown. showReports fills
 * the totals and rebuilds the weight and progress rows. It also computes the BMI with
 * calculateBmi, names it with bmiCategory and places it on the bar. The bar is prepared once in
 * onCreateView from bmiRanges; its segments and the progress value both measure from
 * BMI_SCALE_START over the same span, so segment widths and the thumb position agree. formatTime
 * turns the stored total milliseconds into clock text.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.ExerciseHistoryDetailActivity;
import com.torvavel.workout.workoutapplication.activities.MainActivity;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.Exercise_history_model;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;
import com.torvavel.workout.workoutapplication.widget.CustomSeekbar2;
import com.torvavel.workout.workoutapplication.widget.customSeekbarModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reports tab: workouts done and time spent, the weight history, the BMI on a bar of its four
 * ranges, and the daily progress by date; a date opens that day's exercise history. Everything is
 * read again whenever the tab shows.
 */
public class FragmentReports extends Fragment {

    /**
     * The BMI bar runs from 13, the number CustomSeekbar2 draws at its left end, to 43.
     */
    private static final float BMI_SCALE_START = 13f, BMI_SCALE_END = 43f;
    /**
     * Upper bounds of underweight, normal and overweight; obese runs from the last bound to the
     * end of the scale. bmiCategory and bmiRanges share them, so the label and the bar agree.
     */
    private static final float[] BMI_BOUNDS = {18.5f, 25f, 30f};

    private TextView tvTotalWorkouts, tvTotalWorkoutTime, tvBmi;
    private LinearLayout weightHistoryLayout, progressHistoryLayout;
    private CustomSeekbar2 bmiSeekbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        tvTotalWorkouts = (TextView) view.findViewById(R.id.tvTotalWorkouts);
        tvTotalWorkoutTime = (TextView) view.findViewById(R.id.tvTotalWorkoutTime);
        tvBmi = (TextView) view.findViewById(R.id.tvBmi);
        weightHistoryLayout = (LinearLayout) view.findViewById(R.id.weightHistoryLayout);
        progressHistoryLayout = (LinearLayout) view.findViewById(R.id.progressHistoryLayout);
        bmiSeekbar = (CustomSeekbar2) view.findViewById(R.id.bmiSeekbar);

        bmiSeekbar.initData(bmiRanges());
        // Progress counts tenths of a BMI point: (43 − 13) × 10 = 300 steps, so a BMI of 22.4 sits
        // at (22.4 − 13) × 10 = 94.
        bmiSeekbar.setMax((int) ((BMI_SCALE_END - BMI_SCALE_START) * 10));
        // Disabled because the bar only displays a value and must not be dragged.
        bmiSeekbar.setEnabled(false);

        view.findViewById(R.id.btnEditWeightHeight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showWeighHeightDialog();
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView; showReports checks its views and returns
            // early in that case.
            showReports();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes again when the activity resumes, since the tab's visibility hint does not
        // change then.
        showReports();
    }

    private void showReports() {
        // tvTotalWorkouts is null until onCreateView runs, and getActivity() is null when
        // detached; either skips the refresh.
        if (tvTotalWorkouts == null || getActivity() == null) {
            return;
        }
        SharedPreferencesClass preferences = SharedPreferencesClass.getInstance();
        tvTotalWorkouts.setText("Workouts done: " + preferences.getIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_CONSTANT, getActivity()));
        tvTotalWorkoutTime.setText("Time spent: " + formatTime(preferences.getIntPreferences(SharedPreferencesClass.TOTOAL_WORKOUT_TIME_CONSTANT, getActivity())));

        boolean inPounds = preferences.getBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, getActivity());
        // Rows are cleared before each rebuild, so repeated refreshes do not add duplicate rows.
        weightHistoryLayout.removeAllViews();
        for (Weight_history_model weight : Database.getInstance().getAllWeightData(getActivity())) {
            // Weights are stored in kg and converted only for display when the pounds preference
            // is set.
            float shown = inPounds ? mConstants.kgToPoundConversion(weight.getTotalProgress()) : weight.getTotalProgress();
            addRow(weightHistoryLayout, weight.getDate() + ": " + shown + (inPounds ? " lb" : " kg"));
        }

        float weightKg = Database.getInstance().getWeightByDate(getActivity(), mConstants.DATE_TODAY);
        int feet = preferences.getIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, getActivity());
        int inches = preferences.getIntPreferences(SharedPreferencesClass.HEIGHT_INCH_CONSTANT, getActivity());
        // A weight of 0 or less, or a height of 0 feet, skips the BMI even if inches are set; this
        // also avoids dividing by a zero height.
        if (weightKg > 0 && feet > 0) {
            float bmi = calculateBmi(weightKg, feet, inches);
            tvBmi.setText(String.format(Locale.ENGLISH, "%.1f %s", bmi, bmiCategory(bmi)));
            // Math.round puts the BMI on the nearest tenth step from 13, e.g. 22.79 gives
            // round(97.9) = 98.
            bmiSeekbar.setProgress(Math.round((bmi - BMI_SCALE_START) * 10));
            bmiSeekbar.setVisibility(View.VISIBLE);
        } else {
            tvBmi.setText("Enter your weight and height to see your BMI.");
            bmiSeekbar.setVisibility(View.GONE);
        }

        progressHistoryLayout.removeAllViews();
        // final lets each row's click listener keep its own entry, so a tap opens the history for
        // that row's date.
        for (final Exercise_history_model progress : Database.getInstance().getAllProgressData(getActivity())) {
            TextView row = addRow(progressHistoryLayout, progress.getDate() + ": " + progress.getTotalProgress() + "%");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExerciseHistoryDetailActivity.class);
                    intent.putExtra("date", progress.getDate());
                    startActivity(intent);
                }
            });
        }
    }

    private TextView addRow(LinearLayout layout, String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        // The padding is in pixels, not dp.
        row.setPadding(0, 12, 0, 12);
        layout.addView(row);
        return row;
    }

    /**
     * Body mass index from the weight in kg and the height in feet and inches.
     */
    public static float calculateBmi(float weightKg, int feet, int inches) {
        // Total inches times 0.0254 gives metres; e.g. 5 ft 9 in is 69 in = 1.7526 m, and 70 kg
        // gives 70 / 3.0716 ≈ 22.8.
        float heightMeters = (feet * 12 + inches) * 0.0254f;
        return weightKg / (heightMeters * heightMeters);
    }

    public static String bmiCategory(float bmi) {
        // Each bound belongs to the higher range: exactly 18.5 is Normal and exactly 25 is
        // Overweight.
        if (bmi < BMI_BOUNDS[0]) {
            return "Underweight";
        } else if (bmi < BMI_BOUNDS[1]) {
            return "Normal";
        } else if (bmi < BMI_BOUNDS[2]) {
            return "Overweight";
        }
        return "Obese";
    }

    /**
     * The four ranges as coloured segments of the bar, each labelled with its upper bound.
     */
    private ArrayList<customSeekbarModel> bmiRanges() {
        int[] colors = {R.color.bmi_underweight, R.color.bmi_normal, R.color.bmi_overweight, R.color.bmi_obese};
        ArrayList<customSeekbarModel> ranges = new ArrayList<>();
        float start = BMI_SCALE_START;
        for (int i = 0; i < colors.length; i++) {
            // There are four colours but three bounds, so the last segment ends at the scale end.
            // E.g. the first segment, 13 to 18.5, is 5.5 × 100 / 30 ≈ 18.3 % of the bar and is
            // labelled 18. The last, 30 to 43, is about 43.3 % and gets label 0.
            float end = i < BMI_BOUNDS.length ? BMI_BOUNDS[i] : BMI_SCALE_END;
            customSeekbarModel range = new customSeekbarModel();
            range.color = colors[i];
            range.progressItemPercentage = (end - start) * 100 / (BMI_SCALE_END - BMI_SCALE_START);
            range.textProgress = i < BMI_BOUNDS.length ? (int) end : 0;
            ranges.add(range);
            // Each segment starts where the previous one ended, so the widths 5.5, 6.5, 5 and 13
            // cover the whole 30-point span, 100 %.
            start = end;
        }
        return ranges;
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from an hour on.
     */
    private static String formatTime(long millis) {
        // Integer division drops partial seconds; e.g. 3725000 ms is 3725 s, shown as 1:02:05, and
        // 125000 ms shows as 02:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Shows one card per exercise day in a history view, each with the day's name, how many exercises
 * it holds, its total time, and a nested list of those exercises. Day models and per-day times
 * arrive as two separate lists matched by position, so workoutDetails needs at least as many
 * entries as list. Each bind builds a fresh ExerciseHistorySubListAdapter over the day's exercise
 * entries and sets it on the card's inner RecyclerView. That inner list's vertical layout manager
 * is attached once, when the holder is created.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.ExerciseHistoryDetailActivity;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class ExerciseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    List<ExercisesListModel> list;
    /**
     * Per-day total times in milliseconds, indexed like list; longValue() drops any fraction, so
     * 95000.9 counts as 95000 ms and shows as "01:35".
     */
    ArrayList<Double> workoutDetails;
    ExerciseHistoryDetailActivity exerciseHistoryDetailActivity;

    public ExerciseHistoryAdapter(Context context, ExerciseHistoryDetailActivity exerciseHistoryDetailActivity, List<ExercisesListModel> list, ArrayList<Double> workoutDetails) {

        this.mCurrentActivity = context;
        this.list = list;
        this.workoutDetails = workoutDetails;
        this.exerciseHistoryDetailActivity = exerciseHistoryDetailActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_history_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                // An index past the end of workoutDetails, or a null list of day details, throws
                // inside this block. The catch logs it, and the card keeps whatever text was set
                // before the failure.
                try {
                    // Logs the first day's name on every bind, whatever the position. This line is
                    // reached only with a non-empty list, because an empty list makes getItemCount
                    // zero.
                    Log.e("Constraints", "onCreate adapter: " + list.get(0).getDayName());
                    ((ViewHolder) holder).tvExerciseDay.setText(list.get(position).getDayName());
                    ((ViewHolder) holder).tvWorkoutDetails.setText(list.get(position).getExerciesDayDetailModels().size() + " Workouts");
                    ((ViewHolder) holder).tvWorkoutTimeDetails.setText(timeToSecondsNMinutes(workoutDetails.get(position).longValue()));

                    // A new sub-adapter on each bind means a reused card swaps in the current
                    // day's exercises through setAdapter. The detail activity, not the row's own
                    // context, is passed as its context.
                    ExerciseHistorySubListAdapter exerciseHistorySubListAdapter = new ExerciseHistorySubListAdapter(exerciseHistoryDetailActivity, list.get(position).getExerciesDayDetailModels());
                    ((ViewHolder) holder).subRV.setAdapter(exerciseHistorySubListAdapter);


                } catch (Exception ee) {
                    Log.e("GridAdapter", "Error is:" + ee);
                }
                break;

        }
    }

    /**
     * Takes milliseconds and returns minutes:seconds only, both zero-padded. For example, 125000
     * gives "02:05" and 42000 gives "00:42". 3725000 also gives "02:05", since minutes wrap at 60
     * once hours > 0.
     */
    public String timeToSecondsNMinutes(long time) {
        // Each division truncates: 61999 ms gives 61 s, 1 min and 0 h.
        long seconds = time / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        // Seconds are cut to 0 to 59 only once a full minute exists, and minutes to 0 to 59 only
        // once a full hour exists; hours themselves are never printed.
        if (minutes > 0)
            seconds = seconds % 60;
        if (hours > 0)
            minutes = minutes % 60;

        if (minutes > 0)
            return formatNumber(minutes) + ":" + formatNumber(seconds);

        // Reached under one minute, and also when minutes wrap to exactly 0: 3600000 ms gives
        // "00:00".
        return "00:" + formatNumber(seconds);
    }

    /**
     * Pads single digits with one leading zero, so 5 gives "05"; values of 10 or more print
     * unchanged.
     */
    private String formatNumber(long number) {
        if (number < 10)
            return "0" + number;

        return number + "";
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        MKLoader loadingBar;
        TextView tvExerciseDay, tvWorkoutDetails, tvWorkoutTimeDetails;
        RecyclerView subRV;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            tvExerciseDay = (TextView) itemView.findViewById(R.id.tvExerciseDay);
            tvWorkoutDetails = (TextView) itemView.findViewById(R.id.tvWorkoutDetails);
            tvWorkoutTimeDetails = (TextView) itemView.findViewById(R.id.tvWorkoutTimeDetails);
            subRV = (RecyclerView) itemView.findViewById(R.id.subRV);

            // Set once per holder rather than on each bind, because the inner RecyclerView keeps
            // this layout manager when later binds swap in new adapters.
            LinearLayoutManager layoutManager = new LinearLayoutManager(exerciseHistoryDetailActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            subRV.setLayoutManager(layoutManager);


        }

        @Override
        public void onClick(View view) {
        }
    }


}

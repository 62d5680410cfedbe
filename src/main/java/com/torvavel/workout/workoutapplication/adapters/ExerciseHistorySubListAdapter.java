/*
 * Lists the exercises of one day inside a history card, one row per exercise with its name and its
 * time as minutes:seconds. ViewHolder caches the row's two text views. onBindViewHolder reads the
 * model at the row's position and formats its time with timeToSecondsNMinutes, which pads each
 * field through formatNumber. The time formatting matches ExerciseHistoryAdapter's line for line.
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
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;

import java.util.List;

public class ExerciseHistorySubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    List<ExerciesDayDetailModel> list;
    LinearLayoutManager layoutManager;

    public ExerciseHistorySubListAdapter(Context context, List<ExerciesDayDetailModel> list) {

        this.mCurrentActivity = context;
        this.list = list;
        layoutManager = new LinearLayoutManager(this.mCurrentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_history_sub_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                // String concatenation with "" turns a null name into the text "null" instead of
                // throwing. The time is cast to long, dropping any fraction of a millisecond.
                try {
                    ((ViewHolder) holder).tvExerciseName.setText("" + list.get(position).getExerciseName());
                    ((ViewHolder) holder).tvExerciseTime.setText("" + timeToSecondsNMinutes((long) list.get(position).getExerciseTime()));

                } catch (Exception ee) {
                    Log.e("GridAdapter", "Error is:" + ee);
                }
                break;

        }
    }

    /**
     * Reads the time as milliseconds: 59999 gives "00:59", 60000 gives "01:00" and 754000 gives
     * "12:34".
     */
    public String timeToSecondsNMinutes(long time) {
        long seconds = time / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        if (minutes > 0)
            seconds = seconds % 60;
        // Hours are computed only to wrap minutes, so 7260000 ms (2 h 1 min) comes out as "01:00".
        if (hours > 0)
            minutes = minutes % 60;

        // The minutes field is printed only when it is above zero; otherwise a fixed "00" stands
        // in front of the seconds.
        if (minutes > 0)
            return formatNumber(minutes) + ":" + formatNumber(seconds);

        return "00:" + formatNumber(seconds);
    }

    /**
     * Zero-pads values below 10: 0 gives "00", 9 gives "09" and 10 gives "10".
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
        // A single view type, so every row goes through the one binding case.
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        TextView tvExerciseName, tvExerciseTime;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvExerciseName = (TextView) itemView.findViewById(R.id.tvExerciseName);
            tvExerciseTime = (TextView) itemView.findViewById(R.id.tvExerciseTime);


        }

        @Override
        public void onClick(View view) {

        }
    }


}

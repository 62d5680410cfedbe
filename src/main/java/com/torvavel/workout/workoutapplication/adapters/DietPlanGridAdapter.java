/*
 * Shows one cell per diet day, with the day's name and a check box that appears only for days
 * flagged as checked. The caller's list of day models is bound by position in onBindViewHolder,
 * and ViewHolder caches the cell's views and handles taps. A tap turns the cell's position into a
 * 1-based day number and starts DietActivity with it under the "ExerciseDay" extra.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.DietActivity;
import com.torvavel.workout.workoutapplication.fragments.FragmentDietPlans;
import com.torvavel.workout.workoutapplication.models.Diet_Days_Model;

import java.util.List;

public class DietPlanGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    List<Diet_Days_Model> list;
    FragmentDietPlans fragmentDietPlans;

    public DietPlanGridAdapter(Context context, FragmentDietPlans fragmentDietPlans, List<Diet_Days_Model> list) {

        this.mCurrentActivity = context;
        this.list = list;
        this.fragmentDietPlans = fragmentDietPlans;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_plan_grid_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                // The check box is both ticked and shown from the same flag, so an unchecked day
                // hides the box entirely (GONE frees its space) rather than showing it empty.
                // Setting both values on every bind also resets a cell that RecyclerView reuses
                // for another day.
                try {
                    ((ViewHolder) holder).tvDays.setText(list.get(position).getDayName());

                    ((ViewHolder) holder).dietDayCB.setChecked(list.get(position).isChecked());
                    ((ViewHolder) holder).dietDayCB.setVisibility(list.get(position).isChecked() ? View.VISIBLE : View.GONE);
                } catch (Exception ee) {
                    Log.e("GridAdapter", "Error is:" + ee);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always VIEW_ONE, so the single case in onBindViewHolder handles every cell.
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        TextView tvDays;
        CheckBox dietDayCB;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole cell, not just the text or box, is the tap target.
            itemView.setOnClickListener(this);
            tvDays = (TextView) itemView.findViewById(R.id.tvDays);
            dietDayCB = (CheckBox) itemView.findViewById(R.id.dietDayCB);

        }

        @Override
        public void onClick(View view) {
            // Positions count from 0 and days from 1: the third cell (position 2) sends day 3.
            // While a pending update leaves the position unknown, getAdapterPosition returns -1
            // and the day sent becomes 0.
            int day = getAdapterPosition() + 1;
            // Started from the context given to the constructor with no new-task flag added, so
            // that context is expected to be an Activity.
            Intent intent = new Intent(mCurrentActivity, DietActivity.class);
            intent.putExtra("ExerciseDay", day);
            mCurrentActivity.startActivity(intent);

        }
    }


}

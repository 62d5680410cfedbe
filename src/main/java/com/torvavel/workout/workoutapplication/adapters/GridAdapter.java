/*
 * Binds a list of Days_progress_model to grid cells, each showing a circular progress bar, the day
 * name and optional completed and rest-day overlays. getItemViewType returns VIEW_ONE for every
 * position, so onCreateViewHolder always builds the same ViewHolder and the bind branch always
 * runs. Tapping a cell stores the 1-based day in the shared mConstants.exerciseSelectedDay and
 * opens ExerciseListActivityKotline with that day as the "ExerciseDay" extra.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseListActivityKotline;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.fragments.FragmentWorkoutPlans;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    /**
     * Held by reference, and getItemCount reads its size on each call, so the caller's later edits
     * to this list show up once the adapter is notified.
     */
    List<Days_progress_model> list;
    private Context mCurrentActivity;
    FragmentWorkoutPlans fragmentWorkoutPlans = null;

    public GridAdapter(Context currentActivity, FragmentWorkoutPlans nFragmentWorkoutPlans, List<Days_progress_model> arrayList) {
        mCurrentActivity = currentActivity;
        list = arrayList;
        fragmentWorkoutPlans = nFragmentWorkoutPlans;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the cell's layout params resolve against the grid.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_ONE) {
            // Any exception while binding is only logged, which can leave a recycled cell showing
            // some fields from its previous item.
            try {

                ViewHolder viewHolder = (ViewHolder) holder;
                // The progress is cast to int; if the model holds a fraction, 99.9 shows as 99 and
                // also misses the check for 100 below.
                viewHolder.line_progress.setProgress((int) list.get(position).getDayProgress());
                viewHolder.tvDays.setText(list.get(position).getDayName());
                viewHolder.progressCompletedLayout.setVisibility(list.get(position).isCompletedLayout() ? View.VISIBLE : View.GONE);
                viewHolder.restDayLayout.setVisibility(list.get(position).isRestLayout() ? View.VISIBLE : View.GONE);
                // The size is set from the model first so that the override below can win;
                // swapping the two steps would bring back text on finished days.
                viewHolder.line_progress.setProgressTextSize((list.get(position).getPercentageTextSize()));
                // At exactly 100 the text size becomes 0, which hides the percentage label on
                // completed days.
                if((int) list.get(position).getDayProgress()==100) {
                    viewHolder.line_progress.setProgressTextSize(0);
                }
            } catch (Exception e) {
                Log.e("GridAdapter", "Error is:" + e);
            }
        }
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
        ImageView ivPlace;
        TextView tvDays;
        RelativeLayout progressCompletedLayout, restDayLayout;
        CircleProgressBar line_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole cell is the click target, not just the progress bar.
            itemView.setOnClickListener(this);
            ivPlace = (ImageView) itemView.findViewById(R.id.ivPlace);
            line_progress = (CircleProgressBar) itemView.findViewById(R.id.line_progress);
            tvDays = (TextView) itemView.findViewById(R.id.tvDays);
            progressCompletedLayout = (RelativeLayout) itemView.findViewById(R.id.progressCompletedLayout);
            restDayLayout = (RelativeLayout) itemView.findViewById(R.id.restDayLayout);
        }


        @Override
        public void onClick(View view) {
            // Always reads the record for day 1 from the Database singleton, whichever cell was
            // tapped, and uses it only for the two log lines.
            Days_progress_model days_progress_model = Database.getInstance().getSingleDayRecord(mCurrentActivity, 1);
            Log.e("GifHeaderParser", "onClick 11: " + days_progress_model.getDayName());
            Log.e("GifHeaderParser", "onClick 12: " + days_progress_model.getDayProgress());

            // The chained assignment sets the shared static and the local in one step, so position
            // 0 becomes day 1 and position 6 becomes day 7.
            int exerciseDay = mConstants.exerciseSelectedDay = getAdapterPosition() + 1;
            Intent iexrciseList = new Intent(mCurrentActivity, ExerciseListActivityKotline.class);
            iexrciseList.putExtra("ExerciseDay", exerciseDay);
            mCurrentActivity.startActivity(iexrciseList);

        }


    }

}

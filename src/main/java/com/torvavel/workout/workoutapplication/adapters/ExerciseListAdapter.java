/*
 * Shows a list of exercises, each row with its position number, name, a repetition count written
 * as "x" followed by the count, and an animated GIF that Glide loads from the model's image
 * reference. A loading indicator stays in the row until Glide reports the GIF ready, and then the
 * listener hides it. Tapping a row hands its adapter position to
 * ExerciseListActivity.exerciseInfoDialog, so the activity and this adapter must index the same
 * list. Glide requests are tied to that same activity.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.ExerciseListActivity;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class ExerciseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    List<ExercieDbModel> list;
    ExerciseListActivity exerciseListActivity;

    public ExerciseListAdapter(Context context, ExerciseListActivity exerciseListActivity, List<ExercieDbModel> list) {

        this.mCurrentActivity = context;
        this.list = list;
        this.exerciseListActivity = exerciseListActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                try {
                    // Declared final so the anonymous Glide listener below can reach this row's
                    // loading bar. The number set next is the raw 0-based position, so the first
                    // row reads "0".
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    ((ViewHolder) holder).tvExerciseNo.setText("" + position);
                    ((ViewHolder) holder).tvExerciseName.setText(list.get(position).getName());
                    ((ViewHolder) holder).tvExerciseSteps.setText("x" + list.get(position).getSteps());
                    // Glide.with ties the load to the activity's lifecycle, and into() on a reused
                    // ImageView replaces that view's earlier request. DiskCacheStrategy.SOURCE
                    // keeps the downloaded GIF itself on disk, so scrolling back to a row does not
                    // fetch it again.
                    Glide.with(exerciseListActivity)
                            .load(list.get(position).getSmall_img_ref())
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide carry on with its usual failure
                                    // handling; the loading bar is not touched on this path, so it
                                    // stays showing.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Runs once the GIF has loaded. Returning false afterwards
                                    // still lets Glide place the GIF into gifIV.
                                    viewHolder.loadingBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })

                            .into(viewHolder.gifIV);


                } catch (Exception ee) {
                    Log.e("GridAdapter", "Error is:" + ee);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes to the shared list show only
        // after the adapter is notified.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        TextView tvExerciseNo, tvExerciseName, tvExerciseSteps;
        ImageView gifIV;
        MKLoader loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvExerciseNo = (TextView) itemView.findViewById(R.id.tvExerciseNo);
            tvExerciseName = (TextView) itemView.findViewById(R.id.tvExerciseName);
            tvExerciseSteps = (TextView) itemView.findViewById(R.id.tvExerciseSteps);
            gifIV = (ImageView) itemView.findViewById(R.id.gifIV);
            loadingBar = (MKLoader) itemView.findViewById(R.id.loadingBar);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the row's current place in the adapter, so the index
            // matches list even after inserts or removals; it is -1 while that place is unknown.
            exerciseListActivity.exerciseInfoDialog(getAdapterPosition());
        }
    }


}

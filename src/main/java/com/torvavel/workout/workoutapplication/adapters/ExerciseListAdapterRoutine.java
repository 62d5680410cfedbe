/*
 * Shows a routine's exercises, each row with a 1-based number, the name, a repetition count
 * written as "x" followed by the count, and an animated GIF that Glide loads from the model's
 * image reference. It uses the same row layout as ExerciseListAdapter but reports taps to
 * ExerciseListActivityRoutines. A loading indicator stays in the row until Glide reports the GIF
 * ready, and then the listener hides it. Tapping a row passes its adapter position to the
 * activity's exerciseInfoDialog, which needs to index the same list.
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
import com.torvavel.workout.workoutapplication.activities.ExerciseListActivityRoutines;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class ExerciseListAdapterRoutine extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    List<ExercieDbModel> list;
    ExerciseListActivityRoutines exerciseListActivity;

    public ExerciseListAdapterRoutine(Context context, ExerciseListActivityRoutines exerciseListActivity, List<ExercieDbModel> list) {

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
                    // Declared final so the Glide listener can hide this row's own loading bar
                    // when the load finishes.
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    ((ViewHolder) holder).tvExerciseName.setText(list.get(position).getName());
                    ((ViewHolder) holder).tvExerciseSteps.setText("x" + list.get(position).getSteps());
                    // Loads through the routines activity, so the request follows that activity's
                    // lifecycle. Reusing gifIV for a new position replaces its earlier request,
                    // and SOURCE disk caching keeps the original GIF for later binds.
                    Glide.with(exerciseListActivity)
                            .load(list.get(position).getSmall_img_ref())
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // False hands the failure back to Glide's default handling,
                                    // and the loading bar keeps showing.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Runs on success only; returning false still lets Glide set
                                    // the GIF on gifIV.
                                    viewHolder.loadingBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })

                            .into(viewHolder.gifIV);
                    // Numbers rows from 1, so position 0 shows "1". Because + is evaluated left to
                    // right, position + 1 is added first and then joined with "", so position 4
                    // shows "5", not "41".
                    viewHolder.ExerciseNumber.setText(position + 1 + "");

                } catch (Exception ee) {
                    // Any failure while binding, including a load error thrown synchronously, is
                    // logged and the row is left partly filled.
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
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        TextView tvExerciseName, tvExerciseSteps, ExerciseNumber;
        ImageView gifIV;
        MKLoader loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvExerciseName = (TextView) itemView.findViewById(R.id.tvExerciseName);
            tvExerciseSteps = (TextView) itemView.findViewById(R.id.tvExerciseSteps);
            gifIV = (ImageView) itemView.findViewById(R.id.gifIV);
            loadingBar = (MKLoader) itemView.findViewById(R.id.loadingBar);
            // Stored as ExerciseNumber but looked up by the tvExerciseNo id from the shared row
            // layout.
            ExerciseNumber = (TextView) itemView.findViewById(R.id.tvExerciseNo);

        }

        @Override
        public void onClick(View view) {

            // The position is read at tap time, not at bind time, so it reflects any moves since
            // the row was bound; it is -1 while the row's place is unknown.
            exerciseListActivity.exerciseInfoDialog(getAdapterPosition());
        }
    }


}

/*
 * Binds a list of exercise models to RecyclerView rows. onCreateViewHolder inflates
 * exercise_list_item and hands each ViewHolder the owning activity. onBindViewHolder passes the
 * model at that position to bindItems, and getItemCount reports the list size. bindItems fills in
 * the 1-based number, the name and the "x"-prefixed step count, then loads the model's small image
 * as an animated GIF with Glide, showing a loader until the request succeeds or fails. Tapping a
 * row's card calls exerciseInfoDialog on the activity with that row's adapter position.
 */
package com.torvavel.workout.workoutapplication.adapters.kotline

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvavel.workout.workoutapplication.R
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseListActivityKotline
import com.torvavel.workout.workoutapplication.models.ExercieDbModel
import com.tuyenmonkey.mkloader.MKLoader

import java.util.ArrayList

/**
 * exerciseList is read on every bind, so after it changes, the adapter must be told through
 * RecyclerView's notify methods before the rows update.
 */
class ExerciseListAdapterKT(var exerciseList: ArrayList<ExercieDbModel>, var activityContext: ExerciseListActivityKotline) : RecyclerView.Adapter<ExerciseListAdapterKT.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.exercise_list_item, parent, false)
        return ViewHolder(v, activityContext)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView supplies positions within 0 until getItemCount(), so position indexes
        // exerciseList directly.
        holder.bindItems(exerciseList[position], position)
    }

    override fun getItemCount(): Int {
        return exerciseList.size
    }

    /**
     * Views are looked up with findViewById on each bind rather than kept in fields.
     */
    class ViewHolder(itemView: View, var activityContext: ExerciseListActivityKotline) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(exercise: ExercieDbModel, position: Int) {
            // A missing id yields null, and the !! uses below then throw.
            val cardView = itemView.findViewById<CardView>(R.id.card_view)
            val tvExerciseNo = itemView.findViewById<TextView>(R.id.tvExerciseNo)
            val tvExerciseName = itemView.findViewById<TextView>(R.id.tvExerciseName)
            val tvExerciseSteps = itemView.findViewById<TextView>(R.id.tvExerciseSteps)
            val gifImage = itemView.findViewById<ImageView>(R.id.gifIV)
            val loader = itemView.findViewById<MKLoader>(R.id.loadingBar)

            tvExerciseName!!.text = exercise.name
            // For steps 12 the label reads "x12".
            tvExerciseSteps!!.text = "x" + exercise.steps

            val smallImgRef = exercise.small_img_ref
            // A recycled row shows its loader again until its own picture is ready.
            loader!!.visibility = View.VISIBLE
            // Glide.with(activity) ties the request to the activity's lifecycle, and
            // into(gifImage) replaces any request a recycled row still had on that ImageView.
            // smallImgRef!! throws when the model has no small image reference.
            Glide.with(this.activityContext).load(smallImgRef!!)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(object : RequestListener<String, GifDrawable> {
                        // Returning false leaves failure handling to Glide; the loader stops.
                        override fun onException(e: Exception, model: String, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                            loader!!.visibility = View.GONE
                            return false
                        }

                        // hide the loading indicator once the gif is ready
                        override fun onResourceReady(resource: GifDrawable, model: String, target: Target<GifDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            loader!!.visibility = View.GONE
                            return false
                        }
                    }).into(gifImage)
            // The adapter position plus one gives a 1-based label; for example, the first row
            // (position 0) shows "1".
            tvExerciseNo!!.text = (getAdapterPosition() + 1).toString()

            // adapterPosition is read at tap time, so it follows later moves; it is -1
            // (NO_POSITION) while the row is being removed.
            cardView!!.setOnClickListener { activityContext.exerciseInfoDialog(adapterPosition) }

        }

    }


}

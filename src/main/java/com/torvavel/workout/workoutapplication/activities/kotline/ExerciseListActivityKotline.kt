/*
 * Shows one day's exercise list, read from Firebase Realtime Database under
 * FitnessApplication/Day<N>/Exercises, where N is the "ExerciseDay" intent extra. onCreate binds
 * the views, restores the saved exercise index into mConstants, starts a Facebook banner and
 * attaches a value listener. Each database update rebuilds the list, sums the day's duration and
 * publishes the list, the time and the count to mConstants. It then shows either the start panel
 * with the list or the rest-day panel. onDestroy detaches the listener and destroys the banner,
 * and exerciseInfoDialog reads entries the listener loaded.
 */
package com.torvavel.workout.workoutapplication.activities.kotline

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvavel.workout.workoutapplication.R
import com.torvavel.workout.workoutapplication.adapters.kotline.ExerciseListAdapterKT
import com.torvavel.workout.workoutapplication.constants.mConstants
import com.torvavel.workout.workoutapplication.models.ExercieDbModel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.tuyenmonkey.mkloader.MKLoader

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ExerciseListActivityKotline : AppCompatActivity() {

    private var backButton: ImageView? = null
    private var exercisesListRV: RecyclerView? = null
    private var startLayout: RelativeLayout? = null
    private var restDaylayout: RelativeLayout? = null
    private var startLayoutRestDay: RelativeLayout? = null
    private var tvExerciseDay: TextView? = null
    private var loadingBar: MKLoader? = null
    /**
     * Child node read under each day's node.
     */
    private val NODE_EXERCISE = "Exercises"

    /**
     * This one instance is handed to mConstants and to the adapter, and it is cleared and refilled
     * in place, so all three references see the same contents.
     */
    private var allExercisesList = ArrayList<ExercieDbModel>()

    private var mDatabaseReference: DatabaseReference? = null
    private var exercisesReference: DatabaseReference? = null
    /**
     * Kept so onDestroy can detach exactly the listener that was attached.
     */
    private var exercisesListener: ValueEventListener? = null
    private var adView: AdView? = null
    private var sharedPreferences: SharedPreferences? = null
    private var exerciseDayNumber: String? = null
    private var dialogExerciseInfo: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_exercise)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        // The key is per selected day, e.g. "currentExerciseIndex" followed by
        // mConstants.exerciseSelectedDay, and it falls back to 0 when nothing is saved.
        mConstants.currentExerciseIndex = sharedPreferences!!.getInt("currentExerciseIndex" + mConstants.exerciseSelectedDay, 0)

        fbBanner()

        // Falls back to day 1 when the extra is absent; the displayed label has a space ("Day 3"),
        // unlike the database key built below.
        val todayExerciseNumber = intent.getIntExtra("ExerciseDay", 1)
        exerciseDayNumber = "Day $todayExerciseNumber"
        supportActionBar!!.title = "" + exerciseDayNumber

        backButton = findViewById(R.id.backButton)
        exercisesListRV = findViewById(R.id.exercisesListRV)
        startLayout = findViewById(R.id.startLayout)
        startLayoutRestDay = findViewById(R.id.startLayoutRestDay)
        restDaylayout = findViewById(R.id.restDaylayout)
        backButton!!.setOnClickListener { finish() }
        tvExerciseDay = findViewById(R.id.tvExerciseDay)
        loadingBar = findViewById(R.id.loadingBar)

        // Starting the workout sets the shared ad flag before opening the info screen, which reads
        // the list published to mConstants.
        startLayout!!.setOnClickListener {
            mConstants.shouldShowInfoScreenAd=true

            startActivity(Intent(this, ExerciseInfoActivityKotline::class.java))
        }
        startLayoutRestDay!!.setOnClickListener { finish() }
        tvExerciseDay!!.text = exerciseDayNumber

        val database = FirebaseDatabase.getInstance()

        mDatabaseReference = database.reference.child("FitnessApplication")

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        exercisesListRV!!.layoutManager = linearLayoutManager

        // The database key has no space, e.g. "Day3", so it differs from the toolbar label.
        fetchExerciseDatailFinalStructure("Day$todayExerciseNumber", NODE_EXERCISE)


    }





    /**
     * Attaches a persistent listener at mDatabaseReference/day/node, so the result arrives
     * asynchronously in onDataChange, possibly many times, and must be called after
     * mDatabaseReference is set in onCreate.
     */
    fun fetchExerciseDatailFinalStructure(day: String, node: String) {
        // The listener stays attached until onDestroy.
        exercisesReference = mDatabaseReference!!.child(day).child(node)
        exercisesListener = exercisesReference!!.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // This method is called once with the initial value and again
                        // whenever data at this location is updated.
                        Log.e("ExerciseActivityKot", "onChildAdded:" + dataSnapshot.key + " && " + dataSnapshot.children)

                        // onDataChange runs again on every remote change, so without clearing,
                        // each update would append duplicates of every exercise.
                        allExercisesList.clear()
                        var totalMilis = 0
                        for (postSnapshot in dataSnapshot.children) {
                            Log.e("ExerciseActivityKot", "onChildAdded:" + dataSnapshot.key!!)
                            val exerciseModel = postSnapshot.getValue(ExercieDbModel::class.java)!!
                            allExercisesList.add(exerciseModel)
                            // Int arithmetic truncates to whole seconds before multiplying by
                            // steps: 10 frames at 500 ms gives 5000, then 5 s, then 5 × 12 steps =
                            // 60, so 60000 ms; 10 frames at 250 ms gives 2500, then 2 s, losing
                            // half a second per step.
                            var currentExeMilis = exerciseModel.numOfFramesInExercise * exerciseModel.oneFrameInterval
                            currentExeMilis = currentExeMilis/1000 * exerciseModel.steps
                            currentExeMilis*=1000
                            totalMilis += currentExeMilis
                        }
                        // Shared with other screens through mConstants, so they see the list
                        // loaded here.
                        mConstants.allExercisesList = allExercisesList
                        loadingBar!!.visibility = View.GONE
                        if (allExercisesList.size > 0) {
                            startLayout!!.visibility = View.VISIBLE
                            restDaylayout!!.visibility = View.GONE
                            startLayoutRestDay!!.visibility = View.GONE
                            // For example, totalMilis 3725000 gives 3725 s, which is 1 h, 2 min
                            // and 5 s, so "1:02:05"; 125000 ms has zero hours and gives "02:05".
                            val seconds = totalMilis/1000
                            val hours = (seconds/3600).toLong()
                            val minutes = (seconds%3600/60).toLong()
                            val remainingseconds = (seconds % 60).toLong()
                            mConstants.totalExeTimeOfOneDay =if (hours > 0) hours.toString() + ":" + formatNumber(minutes) + ":" + formatNumber(remainingseconds) else formatNumber(minutes) + ":" + formatNumber(remainingseconds)
                            // Minutes are truncated: 125000 ms gives 2, and 59999 ms gives 0.
                            mConstants.totalExeTimeOfOneDayInMinutes = convertTimeToMinutes(totalMilis)
                            mConstants.totalExercisesInSelectedDay = allExercisesList.size
                            // A fresh adapter is built on every update over the same list
                            // instance.
                            exercisesListRV!!.adapter = ExerciseListAdapterKT(allExercisesList, this@ExerciseListActivityKotline)
                        } else {
                            // The list the adapter shows was just emptied, so the adapter goes too.
                            exercisesListRV!!.adapter = null
                            // An empty day node, or one with no children, is treated as a rest
                            // day.
                            startLayout!!.visibility = View.GONE
                            restDaylayout!!.visibility = View.VISIBLE
                            startLayoutRestDay!!.visibility = View.VISIBLE
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        // Failed to read value
                        Log.w("ExerciseActivityKot", "Failed to read value.", error.toException())
                        // On a failed read only the loader is hidden, and the panels keep whatever
                        // visibility the layout gave them.
                        loadingBar!!.visibility = View.GONE
                        Toast.makeText(this@ExerciseListActivityKotline, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Pads values below ten to two digits: 5 becomes "05", while 12 stays "12".
     */
    private fun formatNumber(time: Long): String {
        return if (time < 10) {
            "0$time"
        } else time.toString() + ""
    }



    /**
     * TimeUnit conversion truncates toward zero, so any total under 60000 ms yields 0 minutes just
     * as the explicit zero case does.
     */
    fun convertTimeToMinutes(totolTimeinMilis: Int): Long {
        return if (totolTimeinMilis == 0) 0 else TimeUnit.MILLISECONDS.toMinutes(totolTimeinMilis.toLong())
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        // The up arrow closes the screen and the superclass still gets the event.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Closes the screen directly rather than running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without detaching, the database would keep calling onDataChange, which touches views of
        // the destroyed activity.
        exercisesReference?.removeEventListener(exercisesListener!!)
        adView?.destroy()
    }

    /**
     * position indexes allExercisesList, so it has to be within the list loaded by the listener;
     * each call builds a new Dialog and overwrites the stored reference.
     */
    fun exerciseInfoDialog(position: Int) {
        dialogExerciseInfo = Dialog(this)
        dialogExerciseInfo!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogExerciseInfo!!.setCanceledOnTouchOutside(true)
        dialogExerciseInfo!!.setCancelable(true)
        dialogExerciseInfo!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogExerciseInfo!!.setContentView(R.layout.dialog_exercise_info)
        val btnCancel = dialogExerciseInfo!!.findViewById<ImageView>(R.id.btnCancel)
        val gifImageView = dialogExerciseInfo!!.findViewById<ImageView>(R.id.gifImageViewExercise)
        val exerciseName = dialogExerciseInfo!!.findViewById<TextView>(R.id.exerciseNameDialog)
        val exerciseDescription = dialogExerciseInfo!!.findViewById<TextView>(R.id.exerciseDescriptionDialog)
        // This loader belongs to the dialog layout and shadows the activity's loadingBar field.
        val loadingBar = dialogExerciseInfo!!.findViewById<MKLoader>(R.id.loadingBarGif)
        exerciseName.text = allExercisesList[position].name
        exerciseDescription.text = allExercisesList[position].exerciseDescription
        btnCancel.setOnClickListener { dialogExerciseInfo!!.dismiss() }
        // load(...).asGif() with DiskCacheStrategy.SOURCE caches the downloaded source data on
        // disk; both callbacks return false, so Glide still delivers the result to the image view
        // itself, and only a successful load hides the dialog's loader.
        Glide.with(this).load(allExercisesList[position].big_image_ref).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(object : RequestListener<String, GifDrawable> {
            override fun onException(e: Exception, model: String, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: GifDrawable, model: String, target: Target<GifDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                loadingBar.visibility = View.GONE
                return false
            }
        }).into(gifImageView)
        dialogExerciseInfo!!.show()
    }

    fun fbBanner() {
        // Kept in the field so onDestroy can release it.
        val adView = AdView(this, mConstants.getBannerIdFacebook(), AdSize.BANNER_HEIGHT_50)
        this.adView = adView
        // Find the Ad Container
        val adContainer = findViewById<RelativeLayout>(R.id.adBannerLayout)
        // Add the ad view to your activity layout
        adContainer.addView(adView)
        adView.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {

            }

            // A failed ad request collapses the banner container so it takes no space.
            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
                adContainer.visibility = View.GONE
            }

            // The container is made visible only once an ad has loaded.
            override fun onAdLoaded(ad: Ad) {
                // Ad loaded callback
                adContainer.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        })

        // Request an ad
        adView.loadAd()
    }
}

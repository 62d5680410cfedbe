/*
 * Shows a 20-second preparation countdown for the current routine exercise, with its name,
 * repetition count, description and animated GIF, then opens ExerciseMainActivityRoutine when the
 * count reaches zero. The countdown is an inner Handler loop built and started in onCreate. After
 * that it is only paused and resumed through Start and Stop, from the pause checkbox, the back and
 * skip actions, and the onPause and onResume pair. Exercise data and the current index come from
 * static state in mConstants, and the companion flag pausedFromHome carries the pause from onPause
 * to onResume. Each tick updates the counter text and, when sound is on, plays a clock tick or
 * speaks the last seconds.
 */
package com.torvavel.workout.workoutapplication.activities.kotline

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvavel.workout.workoutapplication.AdsManagerWO
import com.torvavel.workout.workoutapplication.R
import com.torvavel.workout.workoutapplication.activities.ExerciseMainActivityRoutine
import com.torvavel.workout.workoutapplication.constants.mConstants
import com.torvavel.workout.workoutapplication.utils.Speaker
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.tuyenmonkey.mkloader.MKLoader

/**
 * The activity owns the views, the single timer instance and the clock MediaPlayer; timer ticks
 * run on the main thread through a Handler created during onCreate.
 */
class ExerciseInfoActivityRoutineKotline : AppCompatActivity() {

    private lateinit var gifImageView: ImageView
    private lateinit var start_pause_btn: CheckBox
    private lateinit var speaker_on_off_btn: CheckBox
    private lateinit var backButton: ImageView
    private lateinit var loadingBar: MKLoader
    private lateinit var exerciseSteps: TextView
    private lateinit var exerciseName: TextView
    private lateinit var exerciseDescription: TextView
    private lateinit var tvTotalTimeOfDay: TextView
    private var big_animation_img_ref: String? = null
    /**
     * Whole seconds of the latest counting tick, expressed in milliseconds; for example 14000 when
     * 14 is shown.
     */
    var remainingTime:Long = 0
    private lateinit var animation:Animation
    /**
     * Stays null when the exercise list is empty, so every control path checks it before calling
     * Stop or Start.
     */
    private var mycounter:MyCountDownTimer? = null
    private var INTERVAL:Long = 1000
    lateinit var tvCounter:TextView
    lateinit var skipBtn:TextView
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Follows the speaker checkbox and is reset to true on each creation; when false, ticks are
     * silent.
     */
    var sound = true
    /**
     * Countdown length in milliseconds, which gives 20 ticks at the 1000 ms INTERVAL.
     */
    val exerciseTimeToComplete = 20000

    /**
     * Replaced with a fresh player whenever a tick finds it still playing, and released in
     * onDestroy.
     */
    var clockSound: MediaPlayer? = null
    private var adView: com.facebook.ads.AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake so the countdown stays visible without the user touching the
        // screen.
        this@ExerciseInfoActivityRoutineKotline.window.addFlags(WindowManager. LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_info_exercise)
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        sound = true
        // The flag is static and may still be true from an earlier instance's onPause, so it is
        // cleared before this instance can resume.
        pausedFromHome = false
        // All the list lookups below read currentExerciseIndex, so it must be copied from the
        // routine index first.
        mConstants.currentExerciseIndex = mConstants.currentExerciseIndexRoutines
        // Clearing the flag before display means the interstitial appears at most once until other
        // code sets the flag true again.
        if (mConstants.shouldShowInfoScreenAd) {
            mConstants.shouldShowInfoScreenAd = false
            AdsManagerWO.displayInterstitialFacebook(this@ExerciseInfoActivityRoutineKotline)
        }

        fbBanner()
        clockSound = MediaPlayer.create(this@ExerciseInfoActivityRoutineKotline, R.raw.clock_sound)

        gifImageView = findViewById(R.id.gifImageView)
        backButton = findViewById(R.id.backButton)
        loadingBar = findViewById(R.id.loadingBar)

        tvCounter = findViewById(R.id.tvCounter)
        skipBtn = findViewById(R.id.skipBtn)
        exerciseSteps = findViewById(R.id.exerciseSteps)
        tvTotalTimeOfDay = findViewById(R.id.tvTotalTimeOfDay)
        start_pause_btn = findViewById(R.id.start_pause_btn)
        speaker_on_off_btn = findViewById(R.id.speaker_on_off_btn)
        exerciseName = findViewById(R.id.exerciseName)
        exerciseDescription = findViewById(R.id.exerciseDescription)


        // Stopping the timer first means no further ticks, sounds or speech happen after the
        // screen closes.
        backButton.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (mycounter != null) {
                    mycounter!!.Stop()
                }
                this@ExerciseInfoActivityRoutineKotline.finish()
            }
        })

        // Skipping moves straight to the exercise screen and closes this one, so the countdown's
        // own hand-over never runs.
        skipBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@ExerciseInfoActivityRoutineKotline.stopCountDownTimer()
                val exerciseIntent =  Intent(this@ExerciseInfoActivityRoutineKotline, ExerciseMainActivityRoutine::class.java)
                startActivity(exerciseIntent)
                this@ExerciseInfoActivityRoutineKotline.finish()
            }
        })

        // Checked means paused. Unchecking resumes from the remaining time rather than from 20,
        // because Stop keeps currentTime.
        start_pause_btn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    this@ExerciseInfoActivityRoutineKotline.stopCountDownTimer()
                } else {
                    this@ExerciseInfoActivityRoutineKotline.startCountDownTimer()
                }
            }
        })


        // The checkbox starts checked because sound was just set to true.
        speaker_on_off_btn.setChecked(sound)
        speaker_on_off_btn.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                sound = isChecked
            }
        })

        // With no data nothing starts: there are no texts, no GIF and no timer, mycounter stays
        // null, and only the toast appears.
        if (mConstants.allExercisesList != null && mConstants.allExercisesList.size > 0) {
            // currentExerciseIndex must be within the list bounds.
            big_animation_img_ref = mConstants.allExercisesList[mConstants.currentExerciseIndex].big_image_ref
            tvTotalTimeOfDay.setText("" + mConstants.totalExeTimeOfOneDay)
            // Start is needed because the timer begins with status false; the first tick, 1000 ms
            // later, shows 20.
            mycounter = MyCountDownTimer(exerciseTimeToComplete.toLong(), INTERVAL)
            mycounter!!.Start()
            exerciseName.setText("" + mConstants.allExercisesList[mConstants.currentExerciseIndex].name)
            // The repetition count is shown with an "x" prefix, so 12 steps appear as "x12".
            exerciseSteps.setText("x" + mConstants.allExercisesList[mConstants.currentExerciseIndex].steps)
            exerciseDescription.setText("" + mConstants.allExercisesList[mConstants.currentExerciseIndex].exerciseDescription)
            Glide.with(this)
                    .load(big_animation_img_ref)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(object : RequestListener<String, GifDrawable> {
                        // Returning false still lets Glide place the GIF into gifImageView; the
                        // loader is hidden only here, so it stays visible if loading fails.
                        override fun onResourceReady(resource: GifDrawable?, model: String?, target: Target<GifDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            loadingBar.setVisibility(View.GONE)
                            return false
                        }

                        override fun onException(e: Exception?, model: String?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(gifImageView)
        } else {
            Toast.makeText(this@ExerciseInfoActivityRoutineKotline, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Keeps the remaining milliseconds in currentTime and a running flag in status. Start and Stop
     * only flip status, so a pause and resume continue from the same value.
     */
    inner class MyCountDownTimer(pMillisInFuture:Long, val countDownInterval:Long) {
         var currentTime:Long = pMillisInFuture
         var status: Boolean = false
        init {
            Initialize()
        }


        fun Stop() {
            status = false
        }

        fun Start() {
            status = true
        }


        // Ticks once per interval; while stopped it keeps polling without counting down, until
        // the screen is destroyed
        fun Initialize() {
           val handler:Handler =  Handler()
            var seconds:Long = 0
            val runnable = object :Runnable {
                override fun run() {
                    seconds = currentTime / 1000
                    if (status) {
                        // Trace from 20000: counting ticks show 20, 19 and so on down to 1, one
                        // second apart. The tick that finds currentTime at 0 shows "00", speaks 0
                        // and calls onTimeFinished without reposting, so the loop ends about 21
                        // seconds after Start.
                        if (currentTime <= 0) {
                            Log.e("status", "done")

                            tvCounter.setText("" + formatNumber(currentTime / 1000))
                            if (sound) {
                                Speaker.getInstance().speak("" + 0)
                            }
                            zoomingText(tvCounter)
                            onTimeFinished(tvCounter)
                        } else {
                            Log.e("status", seconds.toString() + " seconds remain")
                            val counter = (currentTime / 1000).toInt()
                            // The count reaches 14 on the seventh tick, about seven seconds in;
                            // the skip button is never hidden again here.
                            if (counter == 14) {
                                skipBtn.setVisibility(View.VISIBLE)
                            }
                            tvCounter.setText("" + formatNumber(counter.toLong()))
                            zoomingText(tvCounter)
                            Log.e("ExerciseInfoActKot", "onTick: $currentTime")
                            if (sound) {
                                // Above 5 a clock tick plays. From 5 down to 1 the number is
                                // spoken instead, followed by 0 at the end.
                                if (counter > 5) {
                                    // A stopped MediaPlayer cannot start again without being
                                    // prepared, so a player still busy from the previous tick is
                                    // released and recreated. seekTo(0) then replays the sound
                                    // from its start.
                                    if (clockSound!!.isPlaying) {
                                        clockSound!!.stop()
                                        clockSound!!.release()
                                        clockSound = MediaPlayer.create(this@ExerciseInfoActivityRoutineKotline, R.raw.clock_sound)
                                    }
                                    clockSound!!.seekTo(0)
                                    clockSound!!.start()
                                } else {
                                    Speaker.getInstance().speak("" + counter)
                                }
                            }
                            remainingTime = (counter * 1000).toLong()
                            // The value is decremented after it is displayed, so the number shown
                            // is the time remaining before this second passes.
                            currentTime -= countDownInterval
                            handler.postDelayed(this, countDownInterval)
                        }
                    } else {
                        Log.v("status", seconds.toString() + " seconds remain and timer has stopped!")
                        if (!isDestroyed) handler.postDelayed(this, countDownInterval)

                    }
                }
            }

            Log.e("status", "starting")
            // The first tick runs one interval after construction, not immediately.
            handler.postDelayed(runnable, countDownInterval)
        }
    }

    private fun stopCountDownTimer() {
        if (mycounter != null) {
            mycounter!!.Stop()
        }
    }

    private fun startCountDownTimer() {
        if (mycounter != null) {
            mycounter!!.Start()
        }
    }


    fun onTimeFinished(v: TextView) {
        // The 2000 ms delay keeps the final "00" and its zoom visible before the next screen
        // opens, unless the screen was closed (back or skip) in the meantime.
        val handler = Handler()
        handler.postDelayed( object : Runnable {
            override fun run() {
                if (!isFinishing) {
                    val exerciseIntent =  Intent(this@ExerciseInfoActivityRoutineKotline, ExerciseMainActivityRoutine::class.java)
                    startActivity(exerciseIntent)
                    this@ExerciseInfoActivityRoutineKotline.finish()
                }
            }

        },2000)

    }

    /**
     * Pads single digits to two characters, so 7 becomes "07" and 12 stays "12".
     */
    fun formatNumber(value:Long):String {
        return if (value < 10) "0" + value  else value.toString() + ""
    }
    /**
     * Reloads the zoom animation and restarts it on the given view, so the counter pulses on every
     * tick.
     */
    fun zoomingText(v:View) {
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_animation)
        v.startAnimation(animation)
    }


    /**
     * Stops the timer and finishes without calling super, the same effect as the on-screen back
     * button.
     */
    override fun onBackPressed() {
        if (mycounter != null) {
            mycounter!!.Stop()
        }
        this@ExerciseInfoActivityRoutineKotline.finish()
    }

    companion object {
        /**
         * Exposed as a static on the class for Java callers; because it lives in the companion,
         * all instances share it.
         */
        @JvmStatic
        var pausedFromHome = false
    }

    override fun onPause() {
        super.onPause()
        // Records that the screen itself paused the timer, so that onResume knows to restart it.
        pausedFromHome = true
        if (mycounter != null) {
            mycounter!!.Stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts only if this screen itself paused it in onPause, and not while the
        // user's pause toggle is on.
        if (pausedFromHome) {
            pausedFromHome = false
            if (!start_pause_btn.isChecked) startCountDownTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the clock player and the banner once the screen is gone; the ?. calls skip either
        // one that was never created.
        clockSound?.release()
        adView?.destroy()
    }

    fun fbBanner() {
        // The banner takes its placement id from mConstants and is added to adBannerLayout before
        // loading. The container is shown only once an ad loads and is hidden on an error.
        val adView = com.facebook.ads.AdView(this@ExerciseInfoActivityRoutineKotline, mConstants.getBannerIdFacebook(),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        this.adView = adView
        val adContainer:RelativeLayout = findViewById(R.id.adBannerLayout)
        adContainer.addView(adView)
        val adListener  = object : NativeAdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                adContainer.setVisibility(View.GONE)
            }

            override fun onAdLoaded(ad: Ad?) {
                adContainer.setVisibility(View.VISIBLE)
            }

            override fun onAdClicked(ad: Ad?) {

            }

            override fun onLoggingImpression(ad: Ad?) {

            }

            override fun onMediaDownloaded(ad: Ad?) {

            }
        }
        adView.setAdListener(adListener)

        adView.loadAd()
    }
}

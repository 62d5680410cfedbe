/*
 * Shows one exercise of the selected day (name, repetitions, description and an animated GIF) and
 * runs a 20-second countdown before handing over to ExerciseMainActivity. onCreate reads the
 * exercise index from preferences, fills the views from the shared exercise list and starts the
 * inner timer at once. The timer is a Handler loop that ticks every second while its status flag
 * is on. The play/pause box, back, skip, onPause and onResume only flip that flag. When the count
 * reaches zero, onTimeFinished opens the next screen after a delay, unless this one has already
 * finished.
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
import com.torvavel.workout.workoutapplication.activities.ExerciseMainActivity
import com.torvavel.workout.workoutapplication.constants.mConstants
import com.torvavel.workout.workoutapplication.utils.Speaker
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdView
import com.tuyenmonkey.mkloader.MKLoader

class ExerciseInfoActivityKotline : AppCompatActivity() {

    private lateinit var backButton: ImageView
    /**
     * Countdown length in milliseconds; with INTERVAL at 1000 the counter shows 20 down to 00.
     */
    val exerciseTimeToComplete: Int = 20000

    /**
     * Created only when the exercise list has data, so every use checks for null first.
     */
    private var mycounter: MyCountDownTimer? = null
    private var INTERVAL: Long = 1000

    private lateinit var start_pause_btn: android.widget.CheckBox
    private lateinit var speaker_on_off_btn: android.widget.CheckBox
    private var animation: Animation? = null

    private lateinit var loadingBar: MKLoader
    private lateinit var exerciseName: TextView
    private lateinit var exerciseDescription: TextView
    private lateinit var exerciseSteps: TextView
    private lateinit var tvTotalTimeOfDay: TextView
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Governs both the clock tick and the spoken numbers; the speaker check box writes it
     * directly.
     */
    var sound = true
    internal lateinit var skipBtn: TextView
    private var big_animation_img_ref: String? = null
    var clockSound: MediaPlayer? = null
    private var adView: AdView? = null

    private lateinit var gifImageView: ImageView
    internal lateinit var tvCounter: TextView
    /**
     * Holds the shown second times 1000, e.g. 14000 while 14 is displayed.
     */
    var remainingTime: Long = 0

    /**
     * Shared by all instances. onPause sets it, onResume reads it, and onCreate clears it so a
     * fresh screen starts unpaused.
     */
    companion object {
        @JvmStatic
        var pausedFromHome = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_info_exercise)

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        sound = true
        pausedFromHome = false
        // The saved index is kept per day by appending the selected day to the key, and falls back
        // to 0, the first exercise, when nothing was saved.
        mConstants.currentExerciseIndex = sharedPreferences.getInt("currentExerciseIndex" + mConstants.exerciseSelectedDay, 0)

        // Clearing the flag before showing means the interstitial appears once each time the flag
        // is set elsewhere, not on every visit to this screen.
        if (mConstants.shouldShowInfoScreenAd) {
            mConstants.shouldShowInfoScreenAd = false
            AdsManagerWO.displayInterstitialFacebook(this)
        }
        fbBanner()

        // Not fixed for the screen's lifetime: the timer may replace this player, and onDestroy
        // releases whichever one is current.
        clockSound = MediaPlayer.create(this, R.raw.clock_sound)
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

        // Stopping the timer and finishing also keeps a pending onTimeFinished from launching the
        // next screen, because of its isFinishing check.
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (mycounter != null) {
                    mycounter!!.Stop()
                }
                finish()
            }
        })

        skipBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The timer is stopped first so that no tick or sound runs between the skip and
                // the screen closing.
                stopCountDownTimer()
                startActivity(Intent(this@ExerciseInfoActivityKotline, ExerciseMainActivity::class.java))
                finish()
            }
        })

        // Checked means paused. Checking stops the timer; unchecking resumes from the current
        // count, because the loop keeps polling while stopped.
        start_pause_btn.setOnCheckedChangeListener(object : android.widget.CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: android.widget.CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    stopCountDownTimer()
                } else {
                    startCountDownTimer()
                }
            }
        })

        // Starts in sync with sound, which onCreate has just set to true.
        speaker_on_off_btn.isChecked = sound
        speaker_on_off_btn.setOnCheckedChangeListener(object : android.widget.CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: android.widget.CompoundButton?, isChecked: Boolean) {
                sound = isChecked
            }
        })

        // Without data nothing is bound and no timer is created, so the pause, skip and resume
        // handlers find mycounter null and do nothing.
        if (mConstants.allExercisesList != null && mConstants.allExercisesList.size > 0) {
            big_animation_img_ref = (mConstants.allExercisesList[mConstants.currentExerciseIndex].big_image_ref)
            tvTotalTimeOfDay.text = "" + mConstants.totalExeTimeOfOneDay
            // Construction already schedules the first tick and Start only enables it, so 20
            // appears one interval after the screen opens.
            mycounter = MyCountDownTimer(exerciseTimeToComplete.toLong(), INTERVAL)
            mycounter!!.Start()

            exerciseName.text = "" + mConstants.allExercisesList[mConstants.currentExerciseIndex].name
            // Repetitions get a leading x, e.g. 12 shows as "x12".
            exerciseSteps.text = "x" + mConstants.allExercisesList[mConstants.currentExerciseIndex].steps
            exerciseDescription.text = "" + mConstants.allExercisesList[mConstants.currentExerciseIndex].exerciseDescription

            // The GIF is cached from source on disk. Both listener methods return false, so Glide
            // still applies the result itself. The loading bar is hidden only once a frame is
            // ready and stays visible after a failure.
            Glide.with(this).load(big_animation_img_ref).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(object : RequestListener<String, GifDrawable> {
                override fun onException(e: java.lang.Exception, model: String, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: GifDrawable, model: String, target: Target<GifDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    loadingBar.visibility = View.GONE
                    return false
                }
            }).into(gifImageView)
        } else {
            Toast.makeText(this, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show()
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
        // Waits 2 s after the 00 tick before opening ExerciseMainActivity and closing this screen,
        // unless the screen was closed (back or skip) in the meantime.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (!isFinishing) {
                    startActivity(Intent(this@ExerciseInfoActivityKotline, ExerciseMainActivity::class.java))
                    finish()
                }
            }
        }, 2000)
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", 14 stays "14", and the final tick at 0
     * shows "00".
     */
    fun formatNumber(n: Long): String {
        var str = ""
        if (n < 10)
            str = "0" + n
        else
            str = n.toString() + ""
        return str
    }

    /**
     * Loads the zoom animation afresh on each call; the timer calls it every tick to pulse the
     * counter.
     */
    fun zoomingText(v: View) {
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_animation)
        v.startAnimation(animation)
    }

    override fun onBackPressed() {
        if (mycounter != null)
            mycounter!!.Stop()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Tells onResume that the screen is returning from the background. The timer is stopped so
        // nothing counts while the screen is hidden.
        pausedFromHome = true
        if (mycounter != null) {
            mycounter!!.Stop()
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag is set only by onPause and cleared in onCreate, so the first onResume after
        // creation does not start the timer a second time. A countdown the user paused stays
        // paused.
        if (pausedFromHome) {
            pausedFromHome = false
            if (!start_pause_btn.isChecked) startCountDownTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clockSound?.release()
        adView?.destroy()
    }

    /**
     * The banner is kept in the adView field so onDestroy can destroy it. Its container is hidden
     * on a load error and shown once an ad arrives, so no blank space is left.
     */
    fun fbBanner() {
        val adView = AdView(this@ExerciseInfoActivityKotline, mConstants.getBannerIdFacebook(), com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        this.adView = adView
        val adBannerLayout = findViewById<RelativeLayout>(R.id.adBannerLayout)
        adBannerLayout.addView(adView)
        adView.setAdListener(object : com.facebook.ads.NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                adBannerLayout.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad) {
                adBannerLayout.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }
        })
        adView.loadAd()
    }

    /**
     * Counts down from pMillisInFuture in steps of countDownInterval. init schedules the loop
     * immediately, but status starts false, so nothing ticks until Start.
     */
    inner class MyCountDownTimer(pMillisInFuture: Long, private val countDownInterval: Long) {
        private var status: Boolean = false
        /**
         * Remaining milliseconds; lowered by countDownInterval only on ticks that run while status
         * is true.
         */
        var currentTime: Long = pMillisInFuture

        init {
            Initialize()
        }

        fun Stop() {
            status = false
        }

        fun Start() {
            status = true
        }

        fun Initialize() {
            val handler = Handler()
            Log.e("status", "starting")
            // The runnable reposts itself every interval even while stopped, so Stop and Start
            // only flip status and never create a second loop. It stops reposting after the zero
            // tick, or once the screen is destroyed.
            handler.postDelayed(object : Runnable {
                override fun run() {

                    // Whole seconds left, used only in the log lines.
                    val leftToS = currentTime / 1000

                    if (status)
                        // Trace: currentTime starts at 20000 and loses 1000 on each running tick,
                        // so after 20 ticks (20 down to 1) it is 0 and the 21st lands here. It
                        // shows 00, speaks "0" and does not repost, which ends the loop.
                        if (currentTime <= 0) {
                            Log.e("status", "done")

                            tvCounter.setText("" + formatNumber(currentTime / 1000))

                            if (sound) {
                                Speaker.getInstance().speak("0")
                            }
                            zoomingText(tvCounter)
                            onTimeFinished(tvCounter)
                        } else {
                            Log.e("status", "$leftToS seconds remain")

                            val counter = (currentTime / 1000).toInt()

                            // The skip button appears on the seventh running tick, after 20
                            // through 15 have been shown.
                            if (counter == 14) {
                                skipBtn.visibility = View.VISIBLE
                            }

                            tvCounter.setText("" + formatNumber(counter.toLong()))
                            zoomingText(tvCounter)

                            Log.e("ExerciseInfoActKot", "onTick: $currentTime")

                            // Counts above 5 play the clock sound; 5 down to 1 are spoken aloud
                            // instead.
                            if (sound) {
                                if (counter > 5) {
                                    // A stopped MediaPlayer must be prepared again before it can
                                    // start, so a still-playing clip is released and replaced by a
                                    // new player rather than restarted.
                                    if (clockSound!!.isPlaying) {
                                        clockSound!!.stop()
                                        clockSound!!.release()
                                        clockSound = MediaPlayer.create(this@ExerciseInfoActivityKotline, R.raw.clock_sound)
                                    }
                                    clockSound!!.seekTo(0)
                                    clockSound!!.start()
                                } else {
                                    Speaker.getInstance().speak("" + counter)
                                }
                            }

                            // Records the shown value before currentTime is lowered for the next
                            // tick.
                            remainingTime = (counter * 1000).toLong()
                            currentTime -= countDownInterval
                            handler.postDelayed(this, countDownInterval)
                        }
                    else run {
                        Log.v("status", leftToS.toString() + " seconds remain and timer has stopped!")
                        if (!isDestroyed) handler.postDelayed(this, countDownInterval)
                    }
                }
            }, countDownInterval)
        }

    }
}

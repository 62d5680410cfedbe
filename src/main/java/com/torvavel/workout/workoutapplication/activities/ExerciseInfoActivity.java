/*
 * Shows the preview screen for the current exercise of the selected day, with its name, step
 * count, description and animated GIF, and a 20-second countdown before moving on to
 * ExerciseMainActivity. onCreate reads the exercise index from SharedPreferences into the shared
 * mConstants state. It then creates MyCountDownTimer, whose Handler runnable ticks once per
 * second: it updates tvCounter, plays a clock sound or speaks the last seconds, and at zero calls
 * onTimeFinished. The timer's status flag is what pauses it: the pause checkbox, back, skip and
 * onPause call Stop, while the checkbox and onResume call Start. Skip and the countdown's end open
 * ExerciseMainActivity and finish this screen; back only finishes it.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvavel.workout.workoutapplication.AdsManagerWO;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.utils.Speaker;
import com.tuyenmonkey.mkloader.MKLoader;

public class ExerciseInfoActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private ImageView gifImageView;

    private TextView tvCounter, exerciseSteps, tvTotalTimeOfDay, exerciseName;
    private TextView skipBtn, exerciseDescription;
    ProgressBar simpleProgressBar;
    private CheckBox start_pause_btn, speaker_on_off_btn;
    private ImageView backButton;
    private MKLoader loadingBar;

    /**
     * Whole seconds left, in milliseconds, written on every counted tick.
     */
    private long remainingTime;
    private final long INTERVAL = 1000, STEP_INTERVAL = 4000;
    private boolean didStartCountDown = true;
    /**
     * exerciseTimeToComplete is the preview length handed to MyCountDownTimer in onCreate: 20 *
     * 1000 = 20000 ms, shown as 20 down to 01 and then 00.
     */
    private int exerciseTimeToComplete = 20 * 1000, totalStepsOfExercise = 12, timeToCompleteOneCycle = 3;
    /**
     * Static, so it is shared across instances; onPause sets it and onResume reads it to tell a
     * return from the background apart from the first resume after onCreate.
     */
    static boolean pausedFromHome;
    CountDownTimer countDownTimer;
    MyCountDownTimer mycounter;
    private String big_animation_img_ref;
    MediaPlayer clockSound;

            /**
             * Mirrors the speaker checkbox; both tick paths read it before playing the clock or
             * speaking.
             */
            boolean sound = true;
    private String TAG = "ExercisinfoActiity.class";
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // To keep screen on.

       setContentView(R.layout.activity_info_exercise);
        sharedPreferences = getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
        sound = true;
        pausedFromHome = false;
        // The saved index is keyed per day, so each selected day resumes at its own exercise, and
        // with nothing saved it starts at 0. The list lookups below read it from mConstants.
        mConstants.currentExerciseIndex = sharedPreferences.getInt("currentExerciseIndex" + mConstants.exerciseSelectedDay,0);
        // The flag is cleared before showing, so the interstitial appears only once until the flag
        // is set true again.
        if (mConstants.shouldShowInfoScreenAd)
        {
            mConstants.shouldShowInfoScreenAd = false;
            AdsManagerWO.displayInterstitialFacebook(this);
        }
        clockSound = MediaPlayer.create(this, R.raw.clock_sound);
        gifImageView = (ImageView) findViewById(R.id.gifImageView);
        backButton = (ImageView) findViewById(R.id.backButton);
        loadingBar = (MKLoader) findViewById(R.id.loadingBar);
        tvCounter = (TextView) findViewById(R.id.tvCounter);
        skipBtn = (TextView) findViewById(R.id.skipBtn);
        exerciseSteps = (TextView) findViewById(R.id.exerciseSteps);
        tvTotalTimeOfDay = (TextView) findViewById(R.id.tvTotalTimeOfDay);



        start_pause_btn = (CheckBox) findViewById(R.id.start_pause_btn);
        speaker_on_off_btn = (CheckBox) findViewById(R.id.speaker_on_off_btn);
        exerciseName = (TextView) findViewById(R.id.exerciseName);
        exerciseDescription = (TextView) findViewById(R.id.exerciseDescription);




        // Stops the countdown before closing; the timer's runnable stops re-posting once the
        // activity is destroyed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mycounter != null){
                    mycounter.Stop();
                }
                finish();
            }
        });
        // Pauses the countdown and moves straight to ExerciseMainActivity without waiting for
        // zero.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountDownTimer();
                startActivity(new Intent(ExerciseInfoActivity.this , ExerciseMainActivity.class));
                finish();
            }
        });


        // A checked box means paused. Checking stops the countdown; unchecking resumes it where it
        // stopped, because Stop only halts the decrement.
        start_pause_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    stopCountDownTimer();
                }else {
                    startCountDownTimer();
                }
            }
        });

        speaker_on_off_btn.setChecked(sound);
        speaker_on_off_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    sound = true;
                }else {
                    sound = false;
                }
            }
        });

        // Without a loaded list no timer is created and mycounter stays null, which is why every
        // Start and Stop call checks it first.
        if (mConstants.allExercisesList != null && mConstants.allExercisesList.size() > 0) {

            big_animation_img_ref = mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getBig_image_ref();
            tvTotalTimeOfDay.setText(""+ mConstants.totalExeTimeOfOneDay);
            // The timer starts with status false and posts its first run one interval later; Start
            // sets status true, so that first run already counts and shows 20.
            mycounter = new MyCountDownTimer(exerciseTimeToComplete,INTERVAL);
            mycounter.Start();

            exerciseName.setText("" + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getName());
            exerciseSteps.setText("x"+mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getSteps());
            exerciseDescription.setText("" + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getExerciseDescription());
            // DiskCacheStrategy.SOURCE caches the downloaded GIF data. Both listener methods
            // return false, so Glide still delivers the result to gifImageView. The loading bar is
            // hidden only on success and stays visible if loading fails.
            Glide.with(ExerciseInfoActivity.this)
                    .load(big_animation_img_ref)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(gifImageView);
        }
        else
        {
            Toast.makeText(ExerciseInfoActivity.this, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs a countdown with Android's CountDownTimer and stores it in countDownTimer. Each tick
     * does what MyCountDownTimer's runnable does, except for the skip button; on finish it shows
     * 00 and calls onTimeFinished. stopCountDownTimer acts only on mycounter, not on this timer.
     */
    public void startCountDownTimer(long millisInFuture, long countDownInterval) {

        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 4999 ms left shows as 04.
                int sec = (int) (millisUntilFinished / 1000);

                tvCounter.setText("" + formatNumber(sec));
                zoomingText(tvCounter);
//                Updating counters
                Log.e(TAG, "onTick: " + millisUntilFinished);

                if (sound) {
                    // With more than five seconds left a clock sound plays; from five down each
                    // number is spoken instead.
                    if (sec > 5) {
                        // A stopped MediaPlayer cannot start again without being prepared. A
                        // player still sounding from the last tick is therefore released and
                        // recreated, then restarted from the beginning.
                        if (clockSound.isPlaying()) {
                            clockSound.stop();
                            clockSound.release();
                            // again taking up instance of the sound.
                            clockSound = MediaPlayer.create(ExerciseInfoActivity.this, R.raw.clock_sound);
                        }
                        clockSound.seekTo(0);
                        clockSound.start();
                    } else {
                        Speaker.getInstance().speak("" + sec);
                    }
                }
                remainingTime = sec * 1000;

            }

            @Override
            public void onFinish() {

                tvCounter.setText("00");
                onTimeFinished(tvCounter);


            }
        };
        countDownTimer.start();

    }

    /**
     * The switch to ExerciseMainActivity waits 2000 ms so the final "00" stays visible. A screen
     * closed in the meantime (back or skip) opens nothing.
     */
    public void onTimeFinished(final TextView tv) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startActivity(new Intent(ExerciseInfoActivity.this, ExerciseMainActivity.class));
                    finish();
                }
            }
        }, 2000);


    }

    /**
     * Pads to two digits for the counter: 7 gives "07", 12 gives "12".
     */
    private String formatNumber(long value) {
        if (value < 10)
            return "0" + value;

        return "" + value;

    }

    private void stopCountDownTimer() {
        if (mycounter != null){
            mycounter.Stop();
        }
    }

    private void startCountDownTimer() {
        if (mycounter != null){
            mycounter.Start();
        }
    }

    @Override
    public void onBackPressed() {
        if (mycounter != null){
            mycounter.Stop();
        }
        finish();
    }

    /**
     * Loads the zoom animation again on each call and plays it on the view, so every tick pulses
     * the counter.
     */
    public void zoomingText(View view){
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_animation);
        view.startAnimation(animation);

    }

    /**
     * Pausable countdown driven by a Handler instead of CountDownTimer. millisInFuture holds the
     * remaining time and is lowered in place, so Stop and Start pause and resume without losing
     * progress.
     */
    public class MyCountDownTimer
    {
        private boolean status;
        private long millisInFuture, countDownInterval;

        public MyCountDownTimer(long millisInFuture, long countDownInterval)
        {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            this.status = false;

            Initialize();
        }

        public void Stop()
        {
            status = false;
        }

        /**
         * Returns the remaining milliseconds, not the starting value, because the runnable lowers
         * millisInFuture on every counted tick.
         */
        public long getCurrentTime() {
            return millisInFuture;
        }

        public void Start()
        {
            status = true;
        }

        public void Initialize()
        {
            // Created on the thread that calls Initialize, here the main thread via the
            // constructor in onCreate, so the runnable can update views directly.
            final Handler handler = new Handler();

            Log.e("status", "starting");

            // The runnable re-posts itself every countDownInterval even while stopped, just
            // skipping the decrement. The loop ends after it reaches zero and hands off to
            // onTimeFinished, or once the screen is destroyed.
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    final long seconds = millisInFuture / 1000;

                    if (!status)
                    {
                        Log.v("status" , Long.toString(seconds) + " seconds remain and timer has stopped!");
                        if (!isDestroyed()) {
                            handler.postDelayed(this, countDownInterval);
                        }
                    }
                    else
                    {
                        // Reached on the run after the one that showed 01, because that run
                        // lowered 1000 by 1000 to 0. Nothing is re-posted, so the loop ends here.
                        if (millisInFuture <= 0)
                        {
                            Log.e("status" , "done");
                            tvCounter.setText("" + formatNumber(millisInFuture / 1000));
                            if (sound) {
                                Speaker.getInstance().speak("0");
                            }
                            zoomingText(tvCounter);
                            onTimeFinished(tvCounter);
                        }
                        else
                        {
                            Log.e("status" , Long.toString(seconds) + " seconds remain");
                            int sec = (int) (millisInFuture / 1000);

                            // Shows the skip button partway through: with 20000 ms, the seventh
                            // counted tick, after six seconds of counting, sees 14000 ms.
                            if (sec == 14) {
                                skipBtn.setVisibility(View.VISIBLE);
                            }

                            tvCounter.setText("" + formatNumber(sec));
                            zoomingText(tvCounter);
//                Updating counters
                            Log.e(TAG, "onTick: " + millisInFuture);

                            if (sound) {
                                if (sec > 5) {
                                    if (clockSound.isPlaying()) {
                                        clockSound.stop();
                                        clockSound.release();
                                        // again taking up instance of the sound.
                                        clockSound = MediaPlayer.create(ExerciseInfoActivity.this, R.raw.clock_sound);
                                    }
                                    clockSound.seekTo(0);
                                    clockSound.start();
                                } else {
                                    Speaker.getInstance().speak("" + sec);
                                }
                            }
                            remainingTime = sec * 1000;

                            // The decrement comes after the display, so the first counted tick
                            // shows the full 20 and the last one shows 01.
                            millisInFuture -= countDownInterval;
                            handler.postDelayed(this, countDownInterval);

                        }
                    }
                }
            }, countDownInterval);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps the countdown from advancing while the screen is in the background.
        pausedFromHome = true;
        if (mycounter != null){
            mycounter.Stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes counting only after a pause; on the first resume after onCreate the flag is
        // false, so Start is not called twice. A countdown the user paused stays paused.
        if (pausedFromHome){
            pausedFromHome = false;
            if (!start_pause_btn.isChecked()) {
                startCountDownTimer();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player the field holds last, including one recreated by the tick
        // code.
        if (clockSound != null) {
            clockSound.release();
        }
    }
}

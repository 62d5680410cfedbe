/*
 * Runs one exercise of the selected workout day: it shows the exercise's animated GIF, counts its
 * time down, counts its steps (spoken aloud when sound is on), and then records progress and moves
 * to the next screen. The exercise's data comes from static state in mConstants: allExercisesList
 * at currentExerciseIndex, exerciseSelectedDay and totalExercisesInSelectedDay. When the GIF loads
 * or fails, two CountDownTimers start. One ticks every second for the clock and remainingTime; the
 * other ticks once per animation cycle for the step count, and its finish schedules
 * onExerciseCompleted. The pause checkbox cancels both timers and opens the sliding drawer,
 * unchecking it restarts them from remainingTime, and leaving the app pauses through onPause and
 * onResume. onExerciseCompleted writes totals, day progress and history, then opens either the
 * next exercise's info screen or the day completion screen.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daasuu.library.DisplayObject;
import com.daasuu.library.FPSTextureView;
import com.daasuu.library.drawer.SpriteSheetDrawer;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityKotline;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExerciesHistoryDetailmodelListRetrieve;
import com.torvavel.workout.workoutapplication.models.Exercise_history_model;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;
import com.torvavel.workout.workoutapplication.utils.Speaker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.tuyenmonkey.mkloader.MKLoader;

import io.realm.RealmList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pl.droidsonroids.gif.GifImageView;

import static com.torvavel.workout.workoutapplication.constants.mConstants.DATE_TODAY;
import static com.torvavel.workout.workoutapplication.constants.mConstants.allExercisesList;
import static com.torvavel.workout.workoutapplication.constants.mConstants.currentExerciseIndex;
import static com.torvavel.workout.workoutapplication.constants.mConstants.exerciseSelectedDay;
import static com.torvavel.workout.workoutapplication.constants.mConstants.totalExercisesInSelectedDay;
import static com.torvavel.workout.workoutapplication.database.SharedPreferencesClass.CURRENT_EXERCIES_INDEZ_CONSTANT;
import static com.torvavel.workout.workoutapplication.database.SharedPreferencesClass.EXERCIES_HISTORY_CONSTANT;
import static com.torvavel.workout.workoutapplication.database.SharedPreferencesClass.TOTOAL_WORKOUT_CONSTANT;
import static com.torvavel.workout.workoutapplication.database.SharedPreferencesClass.TOTOAL_WORKOUT_TIME_CONSTANT;

/**
 * The activity is its own OnCheckedChangeListener only for start_pause_btn; the speaker toggle has
 * a separate anonymous listener. The timers, the pause handlers and onExerciseCompleted share
 * remainingTime, countAnimationSteps, isPaused and sound as instance state.
 */
public class ExerciseMainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The clock timer's tick length, which is also the granularity of remainingTime, so a resume
     * can lose up to one second.
     */
    private final long INTERVAL = 1000; /* 1 Second */
    private final long STEP_INTERVAL = 1000 * 4; /* 4 Second */

    private SharedPreferences sharedPreferences;

    private ViewPager viewPager;
    private MKLoader loadingBar;
    private ImageView backButton;
    RelativeLayout resumeBtnLayout;
    private CheckBox start_pause_btn;
    private CheckBox speaker_on_off_btn;
    private SlidingDrawer mySlidingDrawerBottom;
    ImageView btnRemovePanel;
    TextView tvExerciseSteps, exerciseDescription, exerciseNameSlider, tvExerciseName;
    private RelativeLayout slidingToolbarLayout;

    CountDownTimer countDownTimer;
    CountDownTimer countDownTimer2;
    Timer timer;

    Animation slidUpAnimation;
    Animation slidDownAnimation;

    private boolean didStartCountDown = true;//flag to hold the state of countdown
    private TextView textViewCountDown;
    private TextView textViewCountDown2;
    private TextView textViewSkip;
    private TextView tvExerciseSkip;
    /**
     * Milliseconds left at the last clock tick, cut down to whole seconds; startCountDownTimer()
     * restarts both timers from this value after a pause.
     */
    private long remainingTime;
    private String big_animation_img_ref;

    /**
     * These defaults are replaced in onCreate from the current exercise before any timer starts.
     */
    private int numOfFramesInExercise = 20;
    private int oneFrameInterval = 300;
    private float exerciseTimeToComplete = 45000;
    private int totalStepsOfExercise = 12;
    private float timeToCompleteOneCycle = 3;

    private GifImageView gifImageViewForGlid;
    private ImageView gifImageView;
    private ImageView gifImageViewSlider;
    ProgressBar simpleProgressBar;
    TextView exerciseStepCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole exercise, so the screen does not time out during a
        // timed countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_exercise);
        pausedFromHome = false;

        // sound still holds its initializer here, so "Start" is spoken before the saved speaker
        // preference is read further down.
        if (sound) {
            Speaker.getInstance().speak("Start");
        }
        // Runs after setContentView because fbBanner looks up the adBannerLayoutTop container in
        // the inflated layout.
        fbBanner();

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        sound = true;

        getScreenWithHeight();

        exerciseStepCounter = findViewById(R.id.exerciseStepCounter);
        gifImageViewForGlid = findViewById(R.id.gifImageViewForGlid);
        gifImageView = findViewById(R.id.gifImageView);
        gifImageViewSlider = findViewById(R.id.gifImageViewSlider);
        loadingBar = findViewById(R.id.loadingBar);
        backButton = findViewById(R.id.backButton);
        resumeBtnLayout = findViewById(R.id.resumeBtnLayout);
        start_pause_btn = findViewById(R.id.start_pause_btn);
        speaker_on_off_btn = findViewById(R.id.speaker_on_off_btn);
        mySlidingDrawerBottom = findViewById(R.id.slidingDrawer);
        btnRemovePanel = findViewById(R.id.btnRemovePanel);
        tvExerciseName = findViewById(R.id.tvExerciseName);
        tvExerciseSteps = findViewById(R.id.tvExerciseSteps);
        exerciseNameSlider = findViewById(R.id.exerciseNameSlider);
        exerciseDescription = findViewById(R.id.exerciseDescription);
        slidingToolbarLayout = findViewById(R.id.slidingToolbarLayout);
        adLayoutMainPage = findViewById(R.id.adLayoutMainPage);
        helpBtn = findViewById(R.id.helpBtn);

        slidUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up_animation);
        slidDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_animation_privacy);


        // Cancels both timers before finishing, so neither keeps ticking or reaches its onFinish
        // after this screen closes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                }
                finish();
            }
        });

        textViewCountDown = findViewById(R.id.textViewCountDown);
        textViewCountDown2 = findViewById(R.id.textViewCountDown2);
        textViewSkip = findViewById(R.id.textViewSkip);
        tvExerciseSkip = findViewById(R.id.tvExerciseSkip);

        RelativeLayout animationLayout = findViewById(R.id.animationLayout);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);


        // currentExerciseIndex here is the static field from mConstants; onExerciseCompleted
        // declares a local of the same name read from preferences.
        big_animation_img_ref = allExercisesList.get(currentExerciseIndex).getBig_image_ref();
        numOfFramesInExercise = allExercisesList.get(currentExerciseIndex).getNumOfFramesInExercise();
        oneFrameInterval = allExercisesList.get(currentExerciseIndex).getOneFrameInterval();
        totalStepsOfExercise = allExercisesList.get(currentExerciseIndex).getSteps();
        // The product is taken in int before the float division; for example, 20 frames at 300 ms
        // give 6000 / 1000f = 6 seconds per cycle.
        timeToCompleteOneCycle = (numOfFramesInExercise * oneFrameInterval) / 1000f;
        // Continuing the example, 6 seconds × 12 steps × 1000 gives 72000 ms for the whole
        // exercise.
        exerciseTimeToComplete = (timeToCompleteOneCycle * totalStepsOfExercise) * 1000;
        // The bar's maximum is the step count, so each step tick in startCountDownTimer2 moves it
        // by exactly one.
        simpleProgressBar.setMax(totalStepsOfExercise);
        // countAnimationSteps is still 0 here, so the counter first reads, for example, "0/12".
        exerciseStepCounter.setText(countAnimationSteps + "/" + totalStepsOfExercise);

        exerciseNameSlider.setText("" + allExercisesList.get(currentExerciseIndex).getName());
        tvExerciseName.setText("" + allExercisesList.get(currentExerciseIndex).getName());
        tvExerciseSteps.setText("Total Steps " + allExercisesList.get(currentExerciseIndex).getSteps());
        exerciseDescription.setText("" + allExercisesList.get(currentExerciseIndex).getExerciseDescription());

        // A timed exercise hides the step counter, shows the second clock and lists its length;
        // 72000 ms shows as "Total Time 01:12".
        if (!allExercisesList.get(currentExerciseIndex).getAreSteps()) {
            exerciseStepCounter.setVisibility(View.GONE);
            textViewCountDown2.setVisibility(View.VISIBLE);
            String time = timeToSecondsNMinutesMain((long) exerciseTimeToComplete);
            tvExerciseSteps.setText("Total Time " + time);
        }

        // The saved choice now replaces the initial value and is shown on the toggle; it defaults
        // to on when nothing is stored.
        sound = sharedPreferences.getBoolean("sound_exe_main_screen", true);
        speaker_on_off_btn.setChecked(sound);

        // The choice is kept for the next exercise screen.
        speaker_on_off_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sound = true;
                } else {
                    sound = false;
                }
                sharedPreferences.edit().putBoolean("sound_exe_main_screen", sound).apply();
            }
        });

        // The controls stay hidden until the GIF request ends, when onResourceReady shows them
        // again.
        start_pause_btn.setVisibility(View.GONE);
        speaker_on_off_btn.setVisibility(View.GONE);
        helpBtn.setVisibility(View.GONE);

        // Checking start_pause_btn pauses the exercise through onCheckedChanged, which also opens
        // the drawer that holds the description.
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_pause_btn.setSelected(true);
                start_pause_btn.setChecked(true);
            }
        });

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder().readTimeout( 60, TimeUnit.SECONDS );



        // DiskCacheStrategy.SOURCE keeps the downloaded GIF, so the drawer's copy further down can
        // be served from the cache instead of downloaded again.
        Glide.with(ExerciseMainActivity.this)
                .load(big_animation_img_ref)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Without its animation the exercise still runs.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    // Returning false lets Glide go on and put the drawable into gifImageView.
                    // When called from onException, resource is null and only the controls and
                    // timers are set up.
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {


                        tvExerciseSkip.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        start_pause_btn.setVisibility(View.VISIBLE);
                        speaker_on_off_btn.setVisibility(View.VISIBLE);
                        helpBtn.setVisibility(View.VISIBLE);
                        start_pause_btn.setOnCheckedChangeListener(ExerciseMainActivity.this);

                        // Both timers start only once the GIF is ready (or has failed), so no time
                        // is counted while the loading bar is shown. The pause listener is attached
                        // here too, so pause and resume do nothing before that.
                        startCountDownTimer((long) exerciseTimeToComplete, INTERVAL);
                        // The step timer ticks once per animation cycle in milliseconds; with the
                        // example values that is every 6000 ms over 72000 ms.
                        startCountDownTimer2((long) exerciseTimeToComplete, (long) (timeToCompleteOneCycle * 1000));
                        return false;
                    }
                })
                .into(gifImageView);

        // The same GIF is shown in the drawer's image with no listener, so this load neither
        // starts nor delays the timers.
        Glide.with(ExerciseMainActivity.this)
                .load(big_animation_img_ref)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImageViewSlider);


        // Unchecking resumes the exercise; CompoundButton calls the listener only when the state
        // changes, so this does nothing if the button is already unchecked.
        btnRemovePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start_pause_btn.setSelected(false);
                start_pause_btn.setChecked(false);
            }
        });

        // Works the same as the drawer's close button: it resumes only if the exercise is paused.
        resumeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start_pause_btn.setSelected(false);
                start_pause_btn.setChecked(false);
            }
        });

        // Skipping counts as finishing: onExerciseCompleted records the full
        // exerciseTimeToComplete, however much time has actually passed.
        tvExerciseSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExerciseCompleted();


            }
        });

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExerciseCompleted();
            }
        });


    }


    /**
     * Formats milliseconds as "MM:SS"; for example, 72000 gives 72 seconds, that is 1 minute and
     * 12 seconds, shown as "01:12".
     */
    public String timeToSecondsNMinutesMain(long millis) {

        int seconds = (int) (millis / 1000);
        // Whole hours are dropped; 3725000 ms is 3725 s, 3725 % 3600 = 125 s, shown as "02:05".
        seconds = seconds % 3600;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String setMintSec = formatNumber(minutes) + ":" + formatNumber(seconds);

        return setMintSec;

    }

    /**
     * Called on each clock tick; it writes the same "MM:SS" text to both countdown views, and for
     * timed exercises it speaks the remaining time once.
     */
    public void timeToSecondsNMinutes(long millis) {

        int seconds = (int) (millis / 1000);
        seconds = seconds % 3600;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String setMintSec = formatNumber(minutes) + ":" + formatNumber(seconds);
        String speakerTime = "";

        // The spoken form is worked out again from millis; 72000 ms gives "1 minutes and 12
        // seconds", and 9000 ms gives "9 seconds".
        seconds = (int) (millis / 1000) % 60;
        minutes = (int) ((millis / (1000 * 60)) % 60);

        if (minutes > 0) {
            speakerTime = minutes + " minutes and " + seconds + " seconds";
        } else {
            speakerTime = seconds + " seconds";

        }

        textViewCountDown.setText("" + setMintSec);
        textViewCountDown2.setText("" + setMintSec);

        // speakForOnce is an instance field that starts true, so the line is spoken on the first
        // clock tick of a timed exercise and not again on this screen, even after a resume.
        if (allExercisesList.get(currentExerciseIndex).getAreSteps() == false) {
            if (speakForOnce) {
                speakForOnce = false;
                Log.e(TAG, "onTick: " + setMintSec);
                Speaker.getInstance().speak("Carry on this exercise for " + speakerTime);
            }

        }
    }


    /**
     * Replaces the countDownTimer field, so the earlier timer must already be cancelled, as
     * stopCountDownTimer does before a resume. CountDownTimer also calls onTick as soon as it
     * starts.
     */
    public void startCountDownTimer(final long totalTime, long interval) {

        countDownTimer = new CountDownTimer(totalTime, interval) {

            public void onTick(long millisUntilFinished) {

                int sec = (int) (millisUntilFinished / 1000);

                timeToSecondsNMinutes(millisUntilFinished);

                Log.e(TAG, "time of current seconds" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));

                // The value is cut down to whole seconds; a tick at 71950 ms gives sec = 71 and
                // remainingTime = 71000.
                remainingTime = sec * 1000;
                Log.e(TAG, "time of :: remainingTime" + remainingTime);

            }

            // Nothing happens here; the end of the exercise comes from the step timer's onFinish.
            public void onFinish() {
            }

        }.start();
    }

//  for step progress bar
    long progressPrev = 0;

    /**
     * Replaces countDownTimer2. Each tick counts one step, so the number of steps shown depends on
     * how many ticks fit into totalTime at this interval.
     */
    public void startCountDownTimer2(final long totalTime, long milliSecond) {

        countDownTimer2 = new CountDownTimer(totalTime, milliSecond) {

            public void onTick(long millisUntilFinished) {

                // progressPrev is used only for the logged gap between ticks; on the first tick it
                // is set to the current value, so the first gap logged is 0.
                if (progressPrev == 0) {
                    progressPrev = millisUntilFinished;
                }
                long diff = progressPrev - millisUntilFinished;

                Log.e(TAG, "time of step completion difference::--------- --------- " + diff);

                progressPrev = millisUntilFinished;

                Log.e(TAG, "time of step completion:: " + millisUntilFinished);
                // countAnimationSteps is shared with startCountDownTimer(), which sets it again
                // before the timer is restarted after a pause.
                countAnimationSteps++;
                exerciseStepCounter.setText(countAnimationSteps + "/" + totalStepsOfExercise);
                simpleProgressBar.setProgress(countAnimationSteps);
                // Step numbers are spoken only when sound is on and the exercise is step-based;
                // timed exercises stay silent on each step.
                if (sound) {
                    if (allExercisesList.get(currentExerciseIndex).getAreSteps()) {
                        Speaker.getInstance().speak("" + countAnimationSteps);
                    }
                }
            }

            // The step timer's end is the normal end of the exercise; the clock timer does nothing
            // when it finishes.
            public void onFinish() {

                if (sound) {
                    Speaker.getInstance().speak("Take some rest");
                }

                // The Handler is created on the main thread. The 1300 ms delay gives the "Take
                // some rest" speech time before this screen is replaced; a screen left in the
                // meantime (skip or back) has already been completed or closed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            onExerciseCompleted();
                        }
                    }
                }, 1300);

            }

        }.start();
    }

    boolean startTime = true;
    /**
     * Log tag used by the timer and history log lines in this class.
     */
    private String TAG = ExerciseMainActivity.class.getSimpleName();

    /**
     * The listener is attached only in onResourceReady, so this method starts handling pause and
     * resume once the GIF request has ended.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(start_pause_btn)) {
            // Checked means paused: the back arrow is hidden, the drawer opens and both timers are
            // cancelled, with remainingTime left at its last tick.
            if (isChecked) {
                backButton.setVisibility(View.GONE);
                isPaused = true;
                sliderFunction();
                stopCountDownTimer();
            } else {
                // Unchecked means running: both timers restart from remainingTime and the drawer
                // closes.
                backButton.setVisibility(View.VISIBLE);
                isPaused = false;
                startCountDownTimer();
                //slide down
                mySlidingDrawerBottom.close();
            }
        }
    }

    // This function will be called when one exercise completed.
    public void onExerciseCompleted() {
        // save this exercise into the date-wise history
        saveHistoryDayByDayToDb(DATE_TODAY, "Day " + exerciseSelectedDay, exerciseTimeToComplete, allExercisesList.get(currentExerciseIndex).getName());

        // A local that shadows the static currentExerciseIndex; it reads this day's stored
        // position, defaulting to 0 when none is saved.
        int currentExerciseIndex = sharedPreferences.getInt(CURRENT_EXERCIES_INDEZ_CONSTANT + exerciseSelectedDay, 0);
        SharedPreferencesClass sharedPreferencesClass = SharedPreferencesClass.getInstance();
        // The lifetime workout count goes up by one for every completed or skipped exercise.
        int total_workouts = sharedPreferencesClass.getIntPreferences(TOTOAL_WORKOUT_CONSTANT, ExerciseMainActivity.this);
        total_workouts = total_workouts + 1;
        sharedPreferencesClass.editIntPreferences(TOTOAL_WORKOUT_CONSTANT, total_workouts, ExerciseMainActivity.this);

        int total_workout_time = sharedPreferencesClass.getIntPreferences(TOTOAL_WORKOUT_TIME_CONSTANT, ExerciseMainActivity.this);
        // The total is kept in milliseconds and cast to int; 72000.0 is added as 72000.
        total_workout_time = (int) (total_workout_time + exerciseTimeToComplete);
        sharedPreferencesClass.editIntPreferences(TOTOAL_WORKOUT_TIME_CONSTANT, total_workout_time, ExerciseMainActivity.this);

        currentExerciseIndex = currentExerciseIndex + 1;
        double currentExerciseIndexPer = 0;
        if (currentExerciseIndex != totalExercisesInSelectedDay) {
            // Integer division comes first; with 7 exercises and the new index 3, 100 / 7 = 14 and
            // 14 × 3 = 42, while reaching the last exercise gives exactly 100.
            currentExerciseIndexPer = (100 / totalExercisesInSelectedDay) * currentExerciseIndex;
        } else {
            currentExerciseIndexPer = 100;
        }
        Database database = Database.getInstance();
        // The day is marked complete only when the percentage is exactly 100, which only the
        // last-exercise branch gives.
        Days_progress_model days_progress_model = new Days_progress_model("" + exerciseSelectedDay, "Day" + exerciseSelectedDay, currentExerciseIndexPer, currentExerciseIndexPer == 100, false, ExerciseMainActivity.this.getResources().getDimensionPixelSize(R.dimen._18sdp));
        database.insertRecord(ExerciseMainActivity.this, days_progress_model);

        // the stored index was the last exercise of the day: start over
        if (currentExerciseIndex >= totalExercisesInSelectedDay) {
            // Resetting to 0 also tells the navigation at the end of this method that the day is
            // finished.
            currentExerciseIndex = 0;
        }
        // commit writes synchronously, so the value is stored before the next activity starts and
        // reads it.
        sharedPreferences.edit().putInt("currentExerciseIndex" + exerciseSelectedDay, currentExerciseIndex).commit();

        // Cancels both timers so they cannot reach onFinish again after this method has run, for
        // example when the user skips.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }

        // Each exercise's share of the day. It uses the same integer division as above; for
        // example, 7 exercises give 14.
        int exercisePercentage = 100 / totalExercisesInSelectedDay;

        // The flag shows whether the history store has been started; the first completion creates
        // it, and later ones add to today's entry.
        boolean isExerciseHistoryStored = sharedPreferencesClass.getBooleanPreferences(EXERCIES_HISTORY_CONSTANT, ExerciseMainActivity.this);

        Database.getInstance().getExerciesHistoryAllData(ExerciseMainActivity.this);

        // First completion ever: the flag is set, today's entry is made with one exercise's share,
        // and a second entry with progress 0 is made for the day before.
        if (!isExerciseHistoryStored) {
            sharedPreferencesClass.editBooleanPreferences(EXERCIES_HISTORY_CONSTANT, true, ExerciseMainActivity.this);

            Exercise_history_model exercise_history_model = new Exercise_history_model();
            exercise_history_model.setTotalProgress(exercisePercentage);
            exercise_history_model.setDate(DATE_TODAY);
            Database.getInstance().insertExerciseHistorFirstTime(ExerciseMainActivity.this, exercise_history_model);
            // The pattern must match how DATE_TODAY is built; if it does not, parse throws and
            // only today's entry is written.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

            try {
                Date date = sdf.parse(DATE_TODAY);
                long currentTime = date.getTime();
                // Parsing gives midnight at the start of today, so 2 ms earlier falls on the day
                // before, and sdf formats that previous day's date.
                Date d = new Date(currentTime - 2);
                String newDate = sdf.format(d);
                exercise_history_model = new Exercise_history_model();
                exercise_history_model.setTotalProgress(0);
                exercise_history_model.setDate(newDate);
                Database.getInstance().insertExerciseHistor(ExerciseMainActivity.this, exercise_history_model);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {

            // Later completions read today's stored progress and save it again with one more
            // exercise's share; with 7 exercises, 28 becomes 42.
            int previousProgress = Database.getInstance().getProgressByDate(ExerciseMainActivity.this, DATE_TODAY);

            Exercise_history_model exercise_history_model = new Exercise_history_model();
            exercise_history_model.setTotalProgress(previousProgress + exercisePercentage);
            exercise_history_model.setDate(DATE_TODAY);
            Database.getInstance().insertExerciseHistor(ExerciseMainActivity.this, exercise_history_model);
        }


        // A non-zero index means exercises are left in the day, so the next one's info screen
        // opens; 0 means the day wrapped and the completion screen opens.
        if (currentExerciseIndex != 0) {
            Intent intent = new Intent(ExerciseMainActivity.this, ExerciseInfoActivityKotline.class);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(ExerciseMainActivity.this, ExerciseDayCompletionActivity.class));
            finish();
        }
    }

    /**
     * Pads single digits with a leading zero; 5 gives "05" and 12 gives "12".
     */
    private String formatNumber(long number) {
        if (number < 10) return "0" + number;
        return "" + number;
    }


    boolean isPaused = false;

    /**
     * Cancels without clearing anything, so remainingTime and countAnimationSteps keep the values
     * a resume needs.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }


    /**
     * Resumes after a pause; both timers run for remainingTime, so the exercise ends at the point
     * where it was paused.
     */
    private void startCountDownTimer() {
        startCountDownTimer(remainingTime, INTERVAL);

        long interval = (long) (timeToCompleteOneCycle * 1000);
        // The restarted step timer ticks at once and then every cycle, once for each step left.
        countAnimationSteps = totalStepsOfExercise - (int) ((remainingTime + interval - 1) / interval);
        // Example: remainingTime 40000 with a 6000 ms cycle gives (40000 + 5999) / 6000 = 7 steps
        // left, so countAnimationSteps becomes 12 − 7 = 5, and the immediate tick then shows 6/12.
        startCountDownTimer2(remainingTime, interval);
        didStartCountDown = true;
    }

    /**
     * Opens the bottom drawer with the slide-up animation whenever the exercise is paused.
     */
    public void sliderFunction() {
        mySlidingDrawerBottom.startAnimation(slidUpAnimation);
        mySlidingDrawerBottom.open();

        // Clears any drag listener and sets empty open and close listeners, so opening or closing
        // the drawer itself never changes the pause state.
        mySlidingDrawerBottom.setOnDragListener(null);
        mySlidingDrawerBottom.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
            }
        });

        mySlidingDrawerBottom.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
            }
        });
    }


    /**
     * Appends a fixed line to MyFileName.txt in the test_assets folder of external storage; an
     * IOException is only printed.
     */
    public void writeToFile() {

        try {
            File sdcard = Environment.getExternalStorageDirectory();

            // The second argument true opens the file in append mode, so each call adds to the end
            // of the file.
            FileWriter writer = new FileWriter(sdcard.getAbsolutePath() + "/test_assets/MyFileName.txt", true);
            writer.write("hellow aks aksjf al akjf aljf alkfj alkdfj asjdfj as kajsd k kasjf as ls s ddd dsl slkwe skdj");
            writer.close();
        } catch (IOException e) {
            System.err.println("IOException: " + e.getMessage());

        }
    }

    /**
     * Reads MyFileName.txt from the test_assets folder and returns its text, or an empty string if
     * the file is missing or cannot be read.
     */
    private String readFromFile(Context context) {

        String ret = "";

        try {
            File sdcard = Environment.getExternalStorageDirectory();
            File file = new File(sdcard + "/test_assets/", "MyFileName.txt");
            InputStream inputStream = new FileInputStream(file);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferredReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line endings, so the lines are joined with no separator between
                // them.
                while ( (receiveString = bufferredReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        Log.e("login activity", "File not foundddddd: " + ret);

        return ret;
    }

    /**
     * Reads a file given relative to the test_assets folder on external storage; the context is
     * not used. On an error it returns whatever was read before it, often an empty string.
     */
    public static String readFileAsString(Context context, String filePath) {
        File sdcard = Environment.getExternalStorageDirectory();
        File file = new File(sdcard + "/test_assets/");


        StringBuilder text = new StringBuilder();

        // try-with-resources closes the reader whether or not reading fails.
        try (BufferedReader br = new BufferedReader(new FileReader(new File(file, filePath)))) {
            String line;

            while ( (line = br.readLine()) != null ) {
                text.append(line);
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not foundddddd: " + e);
        } catch (IOException e) {
            Log.e("login activity", "File not foundddddd: " + e);
        }

        return text.toString();
    }

    /**
     * Decodes an image from the app's assets; the result is null when the asset cannot be opened.
     */
    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream is = assetManager.open(fileName)) {
            // BitmapFactory.decodeStream also returns null when the data is not a decodable image.
            bitmap = BitmapFactory.decodeStream(is);

        } catch (IOException e) {
            // returns null when the asset can't be opened
        }

        return bitmap;
    }

    File[] listFile;
    ArrayList<String> fileNames = new ArrayList<String>();

    /**
     * Paths are added to the field fileNames, so each call appends to what earlier calls
     * collected.
     */
    public ArrayList<String> getFromSdcard() {
        // Looks in the test_assets folder on external storage; when it is not a directory, the
        // list is returned unchanged.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "test_assets");

        if ( file.isDirectory() ) {
            // listFiles gives no set order, so the paths are appended in whatever order the file
            // system returns.
            listFile = file.listFiles();

            for (int i = 0; i < listFile.length; i++) {

                fileNames.add(listFile[i].getAbsolutePath());

            }
        }
        return fileNames;
    }

    private ImageView helpBtn;

    /**
     * Renames the file within its own folder to the same name with a leading dot; the boolean from
     * renameTo is not checked.
     */
    public static void hideFile(File f) {
        File newName = new File(f.getParent(), "." + f.getName());
        f.renameTo(newName);
    }


    /**
     * Plays a 20-frame sprite sheet from the assets in a looping FPSTextureView that is added to
     * animationLayout.
     */
    public void animationThroughSpriteSheet(RelativeLayout animationLayout, String fileName) {
        int numberOfSprites = 20;

        Bitmap spriteImage = getBitmapFromAsset(ExerciseMainActivity.this, fileName);
        int spriteWidth = spriteImage.getWidth();
        int spriteHeight = spriteImage.getHeight();

        // the sheet holds 10 columns and 2 rows of frames
        spriteWidth = spriteWidth / 10;
        spriteHeight = spriteHeight / 2;

        // spriteLoop(true) repeats the frames without end; frequency sets how fast the frames
        // advance.
        SpriteSheetDrawer sprite = new SpriteSheetDrawer(spriteImage, spriteWidth, spriteHeight, numberOfSprites)
                .spriteLoop(true).frequency(5);

        DisplayObject displayObject = new DisplayObject();


        // The tween moves from (0, 0) to x = 0, so the sprite stays in place while tweenLoop keeps
        // the display object running.
        displayObject.with(sprite)
                .tween()
                .tweenLoop(true)
                .transform(0f, 0f)
                .toX(0, 0f)
                .end()
        ;


        // tickStart begins drawing frames; the view shows only once it is added to the layout
        // below.
        FPSTextureView fpsTextureView = new FPSTextureView(ExerciseMainActivity.this);
        fpsTextureView.addChild(displayObject).tickStart();

        animationLayout.addView(fpsTextureView);

    }

    /**
     * Steps counted so far; it is raised by each step tick and set again on resume from
     * remainingTime.
     */
    int countAnimationSteps = 0;
    /**
     * Guards the one-time spoken length of a timed exercise in timeToSecondsNMinutes.
     */
    boolean speakForOnce = true;

    /**
     * Reads the display's pixel size and density; only the width and height reach the log, and the
     * density switch sets nothing.
     */
    public void getScreenWithHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                break;
            case DisplayMetrics.DENSITY_HIGH:
                break;
        }

        Log.e("MainActivityOld", "screen dimesions::" + width + " & " + height);
    }


    /**
     * Set from the saved preference in onCreate and by the speaker toggle; it gates "Start", the
     * spoken step numbers and "Take some rest".
     */
    boolean sound = true;
    /**
     * While running, back cancels both timers, stops speech and closes the screen; while paused,
     * it resumes the exercise instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (!isPaused) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
            }
            Speaker.getInstance().stopSpeaker();
            finish();
        } else {
            // Unchecking goes through onCheckedChanged, which restarts the timers and closes the
            // drawer.
            start_pause_btn.setSelected(false);
            start_pause_btn.setChecked(false);
        }

    }

    /**
     * Static, so the value is shared by all instances of this activity; onCreate resets it so a
     * new screen does not start paused.
     */
    static boolean pausedFromHome = false;
    private TextView advertismentTV;
    private RelativeLayout adLayoutMainPage;
    private RelativeLayout adLayoutSlider;

    /**
     * Leaving the screen cancels both timers and stops speech, and sets the flag that onResume
     * uses to show the paused state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausedFromHome = true;
        stopCountDownTimer();
        Speaker.getInstance().stopSpeaker();
    }

    /**
     * Back from the background, the exercise is left paused with the drawer open, and the user
     * must resume it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pausedFromHome) {
            pausedFromHome = false;
            isPaused = true;

            start_pause_btn.setSelected(true);
            start_pause_btn.setChecked(true);
        }

    }

    /**
     * exerciseTime is in milliseconds (exerciseTimeToComplete). The exercise is added to the entry
     * for dayName on this date; a new day entry is created if none exists.
     */
    public void saveHistoryDayByDayToDb(String date,String dayName, double exerciseTime, String exerciseName) {

        Log.e(TAG, "saveHistoryDayByDayToDb1: " + date);
        Log.e(TAG, "saveHistoryDayByDayToDb2: " + dayName);
        Log.e(TAG, "saveHistoryDayByDayToDb3: " + exerciseTime);
        Log.e(TAG, "saveHistoryDayByDayToDb4: " + exerciseName);




        ExerciesHistoryDetailmodelListRetrieve exerciesHistoryDetailmodelListRetrieve = null;
        // Gets the per-day entries already stored for this date, or null when the date has none
        // yet.
        RealmList<ExercisesListModel> exercisesListModels = Database.getInstance().getExerciesHistoryByDatewise(ExerciseMainActivity.this, date);

        boolean shouldExecuteFlagAdd = false;

        // If an entry for dayName exists, the exercise is added to it and the loop stops, so at
        // most one entry gets the new exercise.
        if (exercisesListModels != null) {
            for (int i = 0; i < exercisesListModels.size(); i++) {
                if (exercisesListModels.get(i).getDayName().equals(dayName)) {
                    exercisesListModels.get(i).getExerciesDayDetailModels().add(new ExerciesDayDetailModel(exerciseName, exerciseTime));

                    exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(date, exercisesListModels);
                    shouldExecuteFlagAdd = true;
                    break;
                }
            }
        } else {
            // With no entries for the date, a new list is made holding just this day and this
            // exercise.
            exercisesListModels = new RealmList<>();
            exercisesListModels.add(new ExercisesListModel(dayName, new RealmList<ExerciesDayDetailModel>(new ExerciesDayDetailModel(exerciseName, exerciseTime))));

            exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(date, exercisesListModels);

            shouldExecuteFlagAdd = true;
        }

        // The date had entries but none for dayName, so a new day entry is added to the existing
        // list.
        if (!shouldExecuteFlagAdd) {
            exercisesListModels.add(new ExercisesListModel(dayName, new RealmList<ExerciesDayDetailModel>(new ExerciesDayDetailModel(exerciseName, exerciseTime))));

            exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(date, exercisesListModels);
        }

        SharedPreferencesClass sharedPreferencesClass = SharedPreferencesClass.getInstance();
        // A separate first-time flag chooses between the first-time insert and the normal insert
        // for the date-wise history.
        boolean isExerciseHistoryStored = sharedPreferencesClass.getBooleanPreferences(SharedPreferencesClass.EXERCIES_HISTORYDATEWISE_CONSTANT, ExerciseMainActivity.this);
        if (!isExerciseHistoryStored) {
            sharedPreferencesClass.editBooleanPreferences(SharedPreferencesClass.EXERCIES_HISTORYDATEWISE_CONSTANT, true, ExerciseMainActivity.this);

            Database.getInstance().insertExerciesHistoryDatewiseFirstTime(ExerciseMainActivity.this, exerciesHistoryDetailmodelListRetrieve);


        } else {
            Database.getInstance().insertExerciesHistoryDatewise(ExerciseMainActivity.this, exerciesHistoryDetailmodelListRetrieve);

        }

    }

    private AdView adView;

    /**
     * Releases the banner ad view made in fbBanner, which always runs in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }

    /**
     * Builds a banner ad view, adds it to the adBannerLayoutTop container and requests an ad; the
     * container is shown when an ad loads and hidden on error.
     */
    public void fbBanner() {
            adView = new AdView(this, mConstants.getBannerIdFacebook(), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        final RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adBannerLayoutTop);

        // Add the ad view to your activity layout
        adViewLayout.addView(adView);

        // Set an ad listener to notify you on load success or if the ad fails to load
        adView.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the whole container is hidden, so it takes up no space.
                adViewLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container becomes visible only once an ad has loaded.
                adViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
            adView.loadAd();
    }
}

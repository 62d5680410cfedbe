/*
 * Runs one exercise of a routine on screen, reading its name, frame count, frame interval and step
 * count from mConstants.allExercisesList at mConstants.currentExerciseIndex. Once Glide reports
 * the exercise GIF ready (or failed), two CountDownTimers start: a one-second clock that redraws
 * the remaining time and stores remainingTime, and a step timer ticking once per animation cycle
 * that counts and speaks steps and, on finishing, ends the exercise. The start_pause_btn checkbox
 * drives pausing, and the help button, resume views, back key and a return to the screen also
 * toggle it. Pausing cancels both timers and opens the sliding drawer; resuming rebuilds both from
 * remainingTime. Finishing advances mConstants.currentExerciseIndexRoutines and either opens the
 * next exercise's info screen or closes. The class also holds a banner ad, a date-wise history
 * writer and helpers for files, assets and sprite sheets.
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
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityRoutineKotline;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExerciesHistoryDetailmodelListRetrieve;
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
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for start_pause_btn, but it is attached only in the GIF
 * callback. Until then, checking or unchecking that box changes its state without pausing or
 * resuming anything.
 */
public class ExerciseMainActivityRoutine extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView backButton;

    /**
     * Tick length of the clock timer, both on first start and when resuming from remainingTime.
     */
    private final long INTERVAL = 1 * 1000;

    private final long STEP_INTERVAL = 4 * 1000;
    private boolean didStartCountDown = true;
    TextView exerciseStepCounter;
    private String big_animation_img_ref;
    /**
     * These defaults are replaced in onCreate from the current exercise before either timer reads
     * them.
     */
    private int numOfFramesInExercise = 20;
    private int oneFrameInterval = 300;
    private int exerciseTimeToComplete = 45 * 1000;
    private int totalStepsOfExercise = 12;
    private float timeToCompleteOneCycle = 3;
    /**
     * Both views always receive the same mm:ss text. The second one is made visible only for timed
     * exercises.
     */
    private TextView textViewCountDown, textViewCountDown2;
    private TextView textViewSkip;
    private TextView tvExerciseSkip;
    boolean startTime = true;

    int current2;

    private ViewPager viewPager;
    private GifImageView gifImageViewForGlid;
    Timer timer;
    /**
     * Holds the previous step-timer tick only to log the gap between ticks; no result depends on
     * it.
     */
    long progressPrev = 0;
    RelativeLayout resumeBtnLayout;
    private TextView advertismentTV;
    private RelativeLayout adLayoutSlider;
    private RelativeLayout adLayoutMainPage;
    private CheckBox start_pause_btn;
    private CheckBox speaker_on_off_btn;
    private SlidingDrawer mySlidingDrawerBottom;
    private RelativeLayout slidingToolbarLayout;
    ImageView btnRemovePanel;
    /**
     * countDownTimer is the clock and countDownTimer2 counts steps and ends the exercise. Both
     * stay null until the GIF callback runs, which is why every cancel is guarded.
     */
    CountDownTimer countDownTimer, countDownTimer2;
    Animation slidUpAnimation, slidDownAnimation;
    TextView tvExerciseName, tvExerciseSteps;

    TextView exerciseNameSlider, exerciseDescription;
    private SharedPreferences sharedPreferences;
    private ImageView gifImageView;

    private ImageView gifImageViewSlider;
    private ImageView helpBtn;
    File[] listFile;
    private MKLoader loadingBar;
    ProgressBar simpleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so the timers and GIF stay
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_exercise);
        // The flag is static and so outlives a finished instance. Clearing it stops a new screen
        // from opening in the paused state because of an older onPause.
        pausedFromHome = false;

        if (sound) {
            Speaker.getInstance().speak("Start");
        }
        fbBanner();
        // Private preference file named after the app; it stores the speaker flag under
        // "sound_exe_main_screen".
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        sound = true;
        // Its only effect is a log line with the screen size in pixels.
        getScreenWithHeight();

        exerciseStepCounter = (TextView) findViewById(R.id.exerciseStepCounter);
        gifImageViewForGlid = (GifImageView) findViewById(R.id.gifImageViewForGlid);
        gifImageView = (ImageView) findViewById(R.id.gifImageView);
        gifImageViewSlider = (ImageView) findViewById(R.id.gifImageViewSlider);
        loadingBar = (MKLoader) findViewById(R.id.loadingBar);
        backButton = (ImageView) findViewById(R.id.backButton);
        resumeBtnLayout = (RelativeLayout) findViewById(R.id.resumeBtnLayout);
        start_pause_btn = (CheckBox) findViewById(R.id.start_pause_btn);
        speaker_on_off_btn = (CheckBox) findViewById(R.id.speaker_on_off_btn);
        mySlidingDrawerBottom = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        btnRemovePanel = (ImageView) findViewById(R.id.btnRemovePanel);
        tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
        tvExerciseSteps = (TextView) findViewById(R.id.tvExerciseSteps);
        exerciseNameSlider = (TextView) findViewById(R.id.exerciseNameSlider);
        exerciseDescription = (TextView) findViewById(R.id.exerciseDescription);
        slidingToolbarLayout = (RelativeLayout) findViewById(R.id.slidingToolbarLayout);
        adLayoutMainPage = (RelativeLayout) findViewById(R.id.adLayoutMainPage);
        helpBtn = (ImageView) findViewById(R.id.helpBtn);

        // load the animation
        slidUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        slidDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation_privacy);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                if (countDownTimer2 != null)
                    countDownTimer2.cancel();
                finish();
            }
        });

        textViewCountDown = (TextView) findViewById(R.id.textViewCountDown);
        textViewCountDown2 = (TextView) findViewById(R.id.textViewCountDown2);
        textViewSkip = (TextView) findViewById(R.id.textViewSkip);
        tvExerciseSkip = (TextView) findViewById(R.id.tvExerciseSkip);
        RelativeLayout animationLayout = (RelativeLayout) findViewById(R.id.animationLayout);
        simpleProgressBar = (ProgressBar) findViewById(R.id.simpleProgressBar);

        // Each exercise read below uses mConstants.currentExerciseIndex, which must be a valid
        // index into allExercisesList; otherwise get throws before the screen is built.
        big_animation_img_ref = mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getBig_image_ref();

        /*Get information from mConstants.currentExerciseIndex*/

        numOfFramesInExercise = mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getNumOfFramesInExercise();
        oneFrameInterval = mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getOneFrameInterval();
        totalStepsOfExercise = mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getSteps();
        // Seconds per cycle, fraction kept. For example, 20 frames × 300 ms = 6000 ms gives 6.0,
        // while 10 × 150 = 1500 ms gives 1.5.
        timeToCompleteOneCycle = numOfFramesInExercise * oneFrameInterval / 1000f;
        // Total duration in ms. For example, 12 steps × 20 frames × 300 ms = 72000 ms.
        exerciseTimeToComplete = totalStepsOfExercise * numOfFramesInExercise * oneFrameInterval;
        // The maximum equals the step count, so each step tick moves the bar one unit and the last
        // tick fills it.
        simpleProgressBar.setMax(totalStepsOfExercise);

        // Starts as "0/12" for a 12-step exercise, since countAnimationSteps begins at 0.
        exerciseStepCounter.setText(countAnimationSteps + "/" + totalStepsOfExercise);
        exerciseNameSlider.setText("" + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getName());
        tvExerciseName.setText("" + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getName());
        tvExerciseSteps.setText("Total Steps " + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getSteps());
        exerciseDescription.setText("" + mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getExerciseDescription());

        // Timed exercises hide the step counter, show the second clock and replace "Total Steps"
        // with the total time.
        if (!mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getAreSteps()) {
            exerciseStepCounter.setVisibility(View.GONE);
            textViewCountDown2.setVisibility(View.VISIBLE);
            // For example, 72000 ms is floored to 72 s and shown as "01:12".
            String stringTime = timeToSecondsNMinutesMain(exerciseTimeToComplete);//gets time like 03:45 min
            tvExerciseSteps.setText("Total Time " + stringTime);
        }
        // The stored flag overrides the default of true. setChecked runs before the listener below
        // is attached, so restoring it does not write the preference back.
        sound = sharedPreferences.getBoolean("sound_exe_main_screen", true);
        speaker_on_off_btn.setChecked(sound);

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

        // The controls stay hidden until the GIF callback shows them, so the user cannot pause or
        // mute before the timers exist.
        start_pause_btn.setVisibility(View.GONE);
        speaker_on_off_btn.setVisibility(View.GONE);
        helpBtn.setVisibility(View.GONE);

        // Help pauses the exercise by checking start_pause_btn, which routes through
        // onCheckedChanged into the drawer and timer stop.
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_pause_btn.setSelected(true);
                start_pause_btn.setChecked(true);
            }
        });

        new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS);

        // The main GIF request carries the listener that starts the exercise. It uses the same
        // reference and SOURCE disk caching as the slider request below, so the two can share the
        // downloaded original data.
        Glide.with(this)
                .load(big_animation_img_ref)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Without its animation the exercise still runs.
                        return onResourceReady(null, model, target, false, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The skip label, pause, speaker and help controls become usable only from
                        // this point.
                        tvExerciseSkip.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        start_pause_btn.setVisibility(View.VISIBLE);
                        speaker_on_off_btn.setVisibility(View.VISIBLE);
                        helpBtn.setVisibility(View.VISIBLE);
                        start_pause_btn.setOnCheckedChangeListener(ExerciseMainActivityRoutine.this);
                        // Both timers start here and nowhere else on first launch; a GIF that
                        // fails to load (onException) starts them too. Both Glide callbacks
                        // return false, so Glide still puts the drawable into gifImageView itself.
                        startCountDownTimer(exerciseTimeToComplete, INTERVAL);

                        // The step timer ticks once per animation cycle. For example, a cycle of
                        // 6.0 s gives 6000 ms, and a 1.5 s cycle gives 1500 ms. The long cast
                        // drops any fraction of a millisecond.
                        startCountDownTimer2(exerciseTimeToComplete, (long) (timeToCompleteOneCycle * 1000));

                        return false;
                    }

                })
                .into(gifImageView);

        // Loads the same GIF into the drawer's image, with no listener, so it has no effect on
        // timing.
        Glide.with(this)
                .load(big_animation_img_ref)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImageViewSlider);

        // Closing the panel unchecks start_pause_btn, which resumes both timers and closes the
        // drawer through onCheckedChanged.
        btnRemovePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_pause_btn.setSelected(false);
                start_pause_btn.setChecked(false);
            }
        });

        resumeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_pause_btn.setSelected(false);
                start_pause_btn.setChecked(false);
            }
        });

        // Skipping takes the same path as a natural finish but without the spoken cue or the 1300
        // ms delay.
        tvExerciseSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExerciseCompleted();
            }
        });

        textViewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExerciseCompleted();
            }
        });

    }

    //For timer of exercise
    public String timeToSecondsNMinutesMain(long inputTime) {
        // Floors to whole seconds and formats mm:ss; hours are not shown. For example, 72000 ms
        // gives 72 s, which is 1 min and 12 s, so "01:12". 3725000 ms gives 62 minutes, which is 1
        // hour, so minutes wrap to 2 and the result is "02:05".
        long exercise_duration_in_seconds = (inputTime - (inputTime % 1000)) / 1000;

        long mins = exercise_duration_in_seconds / 60;
        long hours = exercise_duration_in_seconds / 60 / 60;
        long modSeconds = (mins > 0) ? exercise_duration_in_seconds % 60 : exercise_duration_in_seconds;
        long modMins = (hours > 0) ? mins % 60 : mins;
        String time = formatNumber(modMins) + ":" + formatNumber(modSeconds);
        return time;
    }

    //For timer of exercise
    public void timeToSecondsNMinutes(long inputTime) {
        // Integer division floors to whole seconds, as in timeToSecondsNMinutesMain, and the
        // result drives both clock views.
        long exercise_duration_in_seconds = inputTime / 1000;

        long mins = exercise_duration_in_seconds / 60;
        long hours = exercise_duration_in_seconds / 60 / 60;
        long modSeconds = (mins > 0) ? exercise_duration_in_seconds % 60 : exercise_duration_in_seconds;
        long modMins = (hours > 0) ? mins % 60 : mins;
        String time = formatNumber(modMins) + ":" + formatNumber(modSeconds);
        // Spoken form of the same time. For example, 72000 ms becomes "1 minutes and 12 seconds",
        // and 45000 ms becomes "45 seconds".
        String finalTimeInMinsAndSecs = (modMins > 0) ? modMins + " minutes and " + (int) modSeconds + " seconds" : ((int) modSeconds + " seconds");

        textViewCountDown.setText("" + time);
        textViewCountDown2.setText("" + time);

        // Only timed exercises get this cue, and speakForOnce limits it to the first clock update
        // of this screen. This speech does not check the sound flag.
        if (!mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getAreSteps()) {
            if (speakForOnce) {
                speakForOnce = false;
                Log.e(TAG, "onTick: " + time);
                Speaker.getInstance().speak("Carry on this exercise for " + finalTimeInMinsAndSecs);
            }
        }

    }


    public void startCountDownTimer(long totalTime, long interval) {
        countDownTimer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated. For example, 71998 ms becomes 71.
                int exercise_duration_in_seconds = (int) (millisUntilFinished / 1000);

                timeToSecondsNMinutes(millisUntilFinished);//to update clock timer


                Log.e(TAG, "time of current seconds" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
                // Stored as whole seconds in ms: 71998 ms is kept as 71000. A pause therefore
                // resumes from the last full second shown.
                remainingTime = exercise_duration_in_seconds * 1000;
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    public void startCountDownTimer2(long totalTime, long interval) {
        countDownTimer2 = new CountDownTimer(totalTime, interval) {

            // This timer, not countDownTimer, ends the exercise. Completion follows the spoken cue
            // by 1300 ms, posted on a Handler of the main thread, unless the screen was left
            // (skip or back) in the meantime.
            @Override
            public void onFinish() {
                if (sound)
                    Speaker.getInstance().speak("Take some rest");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            onExerciseCompleted();
                    }
                }, 1300);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // On the first tick the gap is zero because progressPrev is seeded with the
                // current value.
                if (progressPrev == 0) {
                    progressPrev = millisUntilFinished;
                }
                long timeOfStepCompletion = progressPrev - millisUntilFinished;
                Log.e(TAG, "time of step completion difference::--------- --------- " + timeOfStepCompletion);
                progressPrev = millisUntilFinished;
                Log.e(TAG, "time of step completion" + ":: " + millisUntilFinished);
                // Each tick counts one step. For example, with 12 steps of 6000 ms over 72000 ms,
                // ticks at 0, 6, … 66 s give counts 1 to 12 on the counter and bar, and onFinish
                // follows at 72 s. Step numbers are spoken only when sound is on and the exercise
                // is step-based.
                countAnimationSteps = countAnimationSteps + 1;
                exerciseStepCounter.setText(countAnimationSteps + "/" + totalStepsOfExercise);
                simpleProgressBar.setProgress(countAnimationSteps);
                if (sound)
                    if (mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getAreSteps())
                        Speaker.getInstance().speak("" + countAnimationSteps);

            }
        };
        countDownTimer2.start();
    }


    /**
     * Checked means paused: the back button is hidden, the drawer opens and both timers stop.
     * Unchecked resumes the timers and closes the drawer.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the pause checkbox uses this listener; the speaker checkbox has its own anonymous
        // listener.
        if (buttonView.equals(start_pause_btn)) {
            if (isChecked) {
                backButton.setVisibility(View.GONE);
                isPaused = true;
                sliderFunction();
                // The timers are cancelled, not cleared, and remainingTime keeps the value from
                // the last clock tick.
                stopCountDownTimer();
            } else {
                backButton.setVisibility(View.VISIBLE);
                isPaused = false;
                // The no-argument overload rebuilds both timers from remainingTime rather than
                // from the full exercise length.
                startCountDownTimer();
                mySlidingDrawerBottom.close();
            }
        }
    }

    static boolean pausedFromHome = false;
    int countAnimationSteps = 0;//first step is 0

    public void onExerciseCompleted() {
        // Wraps to 0 after the day's last exercise. For example, with 5 exercises in the day,
        // index 3 becomes 4 and index 4 becomes 0.
        if (mConstants.currentExerciseIndexRoutines < (mConstants.totalExercisesInSelectedDay - 1)) {
            mConstants.currentExerciseIndexRoutines = mConstants.currentExerciseIndexRoutines + 1;
        } else {
            mConstants.currentExerciseIndexRoutines = 0;
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (countDownTimer2 != null)
            countDownTimer2.cancel();

        // A nonzero index means more exercises remain, so the info screen for the next one opens
        // before this screen closes. Index 0 means the day is done and the screen only closes.
        if (mConstants.currentExerciseIndexRoutines != 0) {
            startActivity(new Intent(this, ExerciseInfoActivityRoutineKotline.class));
            finish();
        } else {
            finish();
        }
    }

    private String formatNumber(long number) {
        // Pads single digits to two places. For example, 7 gives "07" and 12 gives "12".
        if (number < 10) {
            return "0" + number;
        }
        return "" + number;
    }

    /**
     * Milliseconds left in whole seconds, written on every clock tick and read when resuming.
     */
    private long remainingTime;

    /**
     * Both timers stay assigned, so later cancels on them are harmless repeats.
     */
    private void stopCountDownTimer() {

        if (countDownTimer != null)
            countDownTimer.cancel();
        if (countDownTimer2 != null)
            countDownTimer2.cancel();

    }

    /**
     * Resumes after a pause from remainingTime. The step counter goes on from the steps that the
     * time left does not hold.
     */
    private void startCountDownTimer() {
        // The clock restarts from the last whole second stored by the previous clock.
        startCountDownTimer(remainingTime, INTERVAL);
        long interval = (long) (timeToCompleteOneCycle * 1000);
        // The restarted step timer ticks at once and then every cycle, once for each step left.
        countAnimationSteps = totalStepsOfExercise - (int) ((remainingTime + interval - 1) / interval);
        // For example, with 12 steps, a 6000 ms cycle and remainingTime 40000, the ceiling of
        // 40000/6000 is 7, so the count is set to 5. The 7 ticks that follow raise it to 6 and
        // then on up to 12.
        startCountDownTimer2(remainingTime, interval);
        didStartCountDown = true;
    }

    @Override
    public void onBackPressed() {
        // When running, back stops everything and leaves. When paused, it only resumes.
        if (!isPaused) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            if (countDownTimer2 != null)
                countDownTimer2.cancel();
            Speaker.getInstance().stopSpeaker();
            finish();
        } else {
            // Unchecking fires onCheckedChanged, which restarts the timers from remainingTime and
            // closes the drawer.
            start_pause_btn.setSelected(false);
            start_pause_btn.setChecked(false);

        }
    }

    public void sliderFunction() {
        // The slide-up animation plays while the drawer opens to show the exercise name,
        // description and slider GIF.
        mySlidingDrawerBottom.startAnimation(slidUpAnimation);
        mySlidingDrawerBottom.open();
        // Drag handling is removed, and the open and close listeners are left empty, so the drawer
        // changes state only through open and close calls.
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


    public void writeToFile() {

        try {
            File myDirectory = Environment.getExternalStorageDirectory();

            // The true flag appends, so each call adds the fixed text to the end of
            // test_assets/MyFileName.txt. The test_assets folder must already exist, or the
            // IOException is printed and nothing is written.
            FileWriter writer = new FileWriter(myDirectory.getAbsolutePath() + "/test_assets/" + "MyFileName.txt", true);

            writer.write("hellow aks aksjf al akjf aljf alkfj alkdfj asjdfj as kajsd k kasjf as ls s ddd dsl slkwe skdj");

            writer.close();

        } catch (IOException ex) {

            System.err.println("IOException: " + ex.getMessage());

        }
    }

    private String readFromFile(Context context) {
        String ret = "";
        try {
            File myDirectory = Environment.getExternalStorageDirectory();

            // Reads the same file that writeToFile appends to; the context argument is not used.
            InputStream inputStream = new FileInputStream(new File(myDirectory + "/test_assets/", "MyFileName.txt"));


            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // Lines are joined without separators, so line breaks in the file are lost.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        // Logs the content read, which is an empty string if the file was missing or unreadable.
        Log.e("login activity", "File not foundddddd: " + ret);
        return ret;
    }
    /**
     * filePath is resolved inside the test_assets folder of external storage, not against the
     * root. Lines are joined without separators. A missing or unreadable file is logged and yields
     * an empty string.
     */
    public static String readFileAsString(Context context, String filePath) {
        File myDirectory = Environment.getExternalStorageDirectory();

        File myFile = new File(myDirectory + "/test_assets/");
        StringBuilder text = new StringBuilder();
        // open the file for reading; it is closed when the block ends
        try (BufferedReader br = new BufferedReader(new FileReader(new File(myFile, filePath)))) {
            String line;

            // read every line of the text file into the
            // line-variable,  one by one
            while ((line = br.readLine()) != null) {
                text.append(line);
            }

        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not foundddddd: " + e);
        } catch (IOException e) {
            Log.e("login activity", "File not foundddddd: " + e);
        }

        return text.toString();
    }
    // get bitmap from assets
    public static Bitmap getBitmapFromAsset(final Context context, String fileName) {

        AssetManager manager = context.getAssets();

        // Returns null when the asset cannot be opened; the stream is closed either way.
        try (InputStream inputStream = manager.open(fileName)) {
            // decodeStream returns null for data it cannot decode, so callers must handle null
            // either way.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {

            return null;
        }
    }

    // paths of the files found on the sd card
    ArrayList<String> fileNames = new ArrayList<>();

    public ArrayList<String> getFromSdcard() {
        // Each call appends the absolute paths of every entry in test_assets to the fileNames
        // field. Calling it twice lists each file twice.
        File file = new File(Environment.getExternalStorageDirectory(), "test_assets");

        if (file.isDirectory()) {
            listFile = file.listFiles();

            // listFile keeps the last directory listing for later use by the activity.
            for (int i = 0; i < listFile.length; i++) {

                fileNames.add(listFile[i].getAbsolutePath());

            }
        }
        // Returns the shared field itself, so later calls change a list a caller already holds.
        return fileNames;
    }

    //hides the file by prefixing its name with a dot
    public static void hideFile(File file) {
        // Renames in the same folder, so "a.png" becomes ".a.png". The boolean from renameTo is
        // dropped, and the caller cannot tell if the rename took place.
        file.renameTo(new File(file.getParent(), "." + file.getName()));
    }
    // animate a sprite sheet from the assets
    public void animationThroughSpriteSheet(RelativeLayout container, String fileName) {

        // load sprite sheet image
        Bitmap bitmapSet = getBitmapFromAsset(this, fileName);

        // sprite sheet size
        int srcWidth = bitmapSet.getWidth();
        // The asset must exist and decode, since getBitmapFromAsset returns null otherwise and
        // this call would throw.
        int srcHeight = bitmapSet.getHeight();

        // calculate tile size
        int numOfHorizontalCell = 10;
        int numOfVerticalCell = 2;
        // The sheet is read as a 10 by 2 grid of 20 frames. For example, a 2000×400 image gives
        // 200×200 tiles; integer division drops any leftover pixels.
        int tileWidth = srcWidth / numOfHorizontalCell;
        int tileHeight = srcHeight / numOfVerticalCell;

        // sprite sheet animation loop
        final SpriteSheetDrawer spriteSheetDrawer = new SpriteSheetDrawer(bitmapSet, tileWidth, tileHeight, 20)
                .spriteLoop(true)
                .frequency(5);

        // create display object
        DisplayObject displayObject = new DisplayObject();
        // The looping tween keeps the object at 0,0, so only the sprite frames change.
        displayObject.with(spriteSheetDrawer).tween()
                .tweenLoop(true)
                .transform(0, 0)
                .toX(0, 0)
                .end();

        FPSTextureView fpsTextureView = new FPSTextureView(this);
        // Ticking starts before the view is added to the container, so frames begin as soon as the
        // texture is available.
        fpsTextureView.addChild(displayObject).tickStart();

        container.addView(fpsTextureView);
    }

    public void getScreenWithHeight(){
        // Get the screen resolution

        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);

        int width = size.x;

        int height = size.y;
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // None of the density cases sets anything, so the result is only the log below.
        switch (metrics.densityDpi) {

            case DisplayMetrics.DENSITY_HIGH:

                break;

            case DisplayMetrics.DENSITY_MEDIUM:

                break;

            case DisplayMetrics.DENSITY_TV:

                break;

            case DisplayMetrics.DENSITY_XHIGH:

                break;

            case DisplayMetrics.DENSITY_LOW:

                break;

        }
        Log.e("MainActivityOld","screen dimesions::"+ width + " & "+height);
    }


    /*java counter class*/
    public class MyCountDownTimer {

        /**
         * millisInFuture counts down by countDownInterval on each run while status is true. status
         * gates counting but not the polling loop.
         */
        private long millisInFuture;
        private long countDownInterval;
        private boolean status;

        /**
         * Construction starts polling at once. Nothing counts until Start sets status.
         */
        public MyCountDownTimer(long pMillisInFuture, long pCountDownInterval) {
            this.millisInFuture = pMillisInFuture;
            this.countDownInterval = pCountDownInterval;
            this.status = false;

            Initialize();
        }

        /**
         * Stop only clears status; the Handler keeps reposting every interval.
         */
        public void Stop() {
            status = false;
        }

        /**
         * Returns the milliseconds still to count, not the time elapsed.
         */
        public long getCurrentTime() {
            return millisInFuture;
        }

        public void Start() {
            status = true;
        }

        /**
         * The Handler binds to the thread that calls this, so construction must happen on the main
         * thread for the view updates below.
         */
        public void Initialize() {
            final Handler handler = new Handler();

            Log.e("status", "starting");

            handler.postDelayed(new Runnable() {
                public void run() {
                    long secondsRemaining = millisInFuture / 1000;

                    if (status) {
                        // On reaching zero it speaks the rest cue if sound is on, then completes
                        // after 500 ms. The return skips the repost, ending the loop for good.
                        if (millisInFuture <= 0) {

                            Log.e("status", "done");
                            if (sound)
                                Speaker.getInstance().speak("Take some rest");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onExerciseCompleted();
                                }
                            }, 500);
                            return;
                        }

                        Log.e("status", Long.toString(secondsRemaining) + " seconds remain");

                        // This shows the full exercise length first, but timeToSecondsNMinutes
                        // below overwrites both views with the time left in the same pass.
                        long exerciseSeconds = exerciseTimeToComplete / 1000;
                        long mins = exerciseSeconds / 60;
                        long hours = exerciseSeconds / 60 / 60;
                        long modSeconds = (mins > 0) ? exerciseSeconds % 60 : exerciseSeconds;
                        long modMins = (hours > 0) ? mins % 60 : mins;

                        String exactMinuteOfExercise = formatNumber(modMins) + ":" + formatNumber(modSeconds);

                        textViewCountDown.setText(exactMinuteOfExercise);
                        textViewCountDown2.setText(exactMinuteOfExercise);

                        int exercise_duration_in_seconds = (int) (millisInFuture / 1000);

                        timeToSecondsNMinutes(millisInFuture);//to update clock timer

                        remainingTime = exercise_duration_in_seconds * 1000;
                        Log.e("status", "mine time:" + (exercise_duration_in_seconds % timeToCompleteOneCycle));

                        // A step is counted when seconds modulo the cycle length is below 1,
                        // because its text then starts with "0". For example, with a 6 s cycle, 66
                        // s gives 0.0 and counts, while 67 s gives 1.0 and does not. With a 1.5 s
                        // cycle, 2 s gives 0.5 and counts.
                        float stepRemainder = (exercise_duration_in_seconds % timeToCompleteOneCycle);
                        String stepRemainderText = String.valueOf(stepRemainder);
                        if (stepRemainderText.startsWith("0")) {
                            countAnimationSteps = countAnimationSteps + 1;
                            exerciseStepCounter.setText(countAnimationSteps + "/" + totalStepsOfExercise);
                            simpleProgressBar.setProgress(countAnimationSteps);
                            if (sound) {
                                Log.e("speaker status", "speak out after:" + (timeToCompleteOneCycle) + " && total remaining time is:" + exercise_duration_in_seconds);
                                if (mConstants.allExercisesList.get(mConstants.currentExerciseIndex).getAreSteps()) {
                                    Speaker.getInstance().speak("" + countAnimationSteps);
                                }
                            }
                        }

                        // The count drops by one interval per run, so an interval of 1000 ms
                        // matches the whole-second checks above.
                        millisInFuture = millisInFuture - countDownInterval;
                    } else {
                        Log.v("status", Long.toString(secondsRemaining) + " seconds remain and timer has stopped!");
                    }

                    // Reposted whether running or stopped, so a stopped counter keeps polling
                    // until the zero branch returns.
                    handler.postDelayed(this, countDownInterval);
                }
            }, countDownInterval);
        }
    }

    MyCountDownTimer mycounter;
    /**
     * Read from preferences in onCreate and changed by the speaker checkbox. It gates the spoken
     * step numbers and the rest cue.
     */
    boolean sound = true;
    /**
     * Lets the timed-exercise cue in timeToSecondsNMinutes play only once per screen.
     */
    boolean speakForOnce = true;
    /**
     * Set by both branches of onCheckedChanged and by onResume. onBackPressed uses it to choose
     * between leaving and resuming.
     */
    boolean isPaused = false;
    private String TAG = "ExerciseMainActivity";


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the timers at once and marks that onResume should show the
        // paused state.
        pausedFromHome = true;
        stopCountDownTimer();

        Speaker.getInstance().stopSpeaker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, checking start_pause_btn opens the drawer through onCheckedChanged, as long
        // as the GIF callback has attached the listener. isPaused is set directly so the back key
        // resumes in either case.
        if (pausedFromHome == true) {
            pausedFromHome = false;
            isPaused = true;
            start_pause_btn.setSelected(true);
            start_pause_btn.setChecked(true);
        }
    }


    /**
     * Adds one exercise record to the history for one date. A record for an existing day name on
     * that date is appended to that day's list. A date with no list gets a new list with one day,
     * and a date whose list lacks the day gets a new day entry.
     */
    public void saveHistoryDayByDayToDb(String dateDayWise, String dayName, double time, String dExerciseName) {
        boolean insertFlag = false;
        ExerciesHistoryDetailmodelListRetrieve exerciesHistoryDetailmodelListRetrieve = null;
        Log.e(TAG, "saveHistoryDayByDayToDb1: " + dateDayWise);
        Log.e(TAG, "saveHistoryDayByDayToDb2: " + dayName);
        Log.e(TAG, "saveHistoryDayByDayToDb3: " + time);
        Log.e(TAG, "saveHistoryDayByDayToDb4: " + dExerciseName);

        // A null result means the date has no history yet. Without a null check on each day's
        // name, a stored day without a name would make equals throw.
        RealmList<ExercisesListModel> exercisesDayList = Database.getInstance().getExerciesHistoryByDatewise(this, dateDayWise);

        if (exercisesDayList != null) {
            for (int i = 0; i < exercisesDayList.size(); i++) {
                // Only the first entry with a matching day name is extended; the loop breaks
                // there.
                if (exercisesDayList.get(i).getDayName().equals(dayName)) {
                    exercisesDayList.get(i).getExerciesDayDetailModels().add(new ExerciesDayDetailModel(dExerciseName, time));
                    exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(dateDayWise, exercisesDayList);
                    insertFlag = true;
                    break;
                }
            }
        } else {
            exercisesDayList = new RealmList<>();
            ExerciesDayDetailModel exerciesDayDetailModel = new ExerciesDayDetailModel(dExerciseName, time);
            exercisesDayList.add(new ExercisesListModel(dayName, new RealmList<>(exerciesDayDetailModel)));
            exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(dateDayWise, exercisesDayList);
            insertFlag = true;
        }
        // Reached when the date has a list but no entry named dayName, including an empty list.
        if (!insertFlag) {
            ExerciesDayDetailModel exerciesDayDetailModel = new ExerciesDayDetailModel(dExerciseName, time);
            exercisesDayList.add(new ExercisesListModel(dayName, new RealmList<>(exerciesDayDetailModel)));
            exerciesHistoryDetailmodelListRetrieve = new ExerciesHistoryDetailmodelListRetrieve(dateDayWise, exercisesDayList);
        }

        // The first save ever uses the first-time insert and sets the flag, so every later save
        // uses the ordinary insert.
        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.EXERCIES_HISTORYDATEWISE_CONSTANT, this)) {
            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.EXERCIES_HISTORYDATEWISE_CONSTANT, true, this);
            Database.getInstance().insertExerciesHistoryDatewiseFirstTime(this, exerciesHistoryDetailmodelListRetrieve);
        } else {
            Database.getInstance().insertExerciesHistoryDatewise(this, exerciesHistoryDetailmodelListRetrieve);
        }
    }

    private AdView adView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is created in fbBanner, called from onCreate, so it exists by the time the screen
        // is destroyed.
        adView.destroy();
    }

    public void fbBanner() {
        // Banner of 50 dp height whose placement id comes from mConstants. It is added to
        // adBannerLayoutTop before loading starts.
        adView = new AdView(this, mConstants.getBannerIdFacebook(), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adBannerLayoutTop);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            // Hides the whole container when the ad fails, so no empty strip remains at the top.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the container once an ad has loaded.
                adContainer.setVisibility(View.VISIBLE);
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Media downloaded callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // The listener is set before loadAd, so the first result reaches these callbacks.
        adView.setAdListener(nativeAdListener);
        // Request an ad
        adView.loadAd();
    }

}

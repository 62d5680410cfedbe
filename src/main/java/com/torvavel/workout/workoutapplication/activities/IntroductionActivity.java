/*
 * First-run introduction built on material-intro's IntroActivity. onCreate marks the intro as seen
 * in shared preferences, reads display options from intent extras keyed by the constants at the
 * bottom, and applies the fullscreen option before the base class is created. After that it hides
 * the back button and adds three fragment slides with the same colours.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.fragments.CustomIntroFragment;
import com.torvavel.workout.workoutapplication.fragments.CustomIntroFragment1;
import com.torvavel.workout.workoutapplication.fragments.CustomIntroFragment2;
import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;

public class IntroductionActivity extends IntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The flag is written before any slide shows, so leaving the intro early still counts as
        // having seen it.
        SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.getInstance().INTRO_CONSTANT,true,this);

        // When the extra is absent, fullscreen is false; the other options default to true except
        // scrollable.
        boolean fullscreen = intent.getBooleanExtra(EXTRA_FULLSCREEN, false);
        boolean scrollable = intent.getBooleanExtra(EXTRA_SCROLLABLE, false);
        boolean customFragments = intent.getBooleanExtra(EXTRA_CUSTOM_FRAGMENTS, true);
        boolean permissions = intent.getBooleanExtra(EXTRA_PERMISSIONS, true);
        boolean buttonBackVisible = intent.getBooleanExtra(EXTRA_SHOW_BACK, true);
        boolean buttonNextVisible = intent.getBooleanExtra(EXTRA_SHOW_NEXT, true);
        boolean buttonSkipVisible = intent.getBooleanExtra(EXTRA_SKIP_ENABLED, true);
        boolean finishEnabled = intent.getBooleanExtra(EXTRA_FINISH_ENABLED, true);
        boolean getStartedEnabled = intent.getBooleanExtra(EXTRA_GET_STARTED_ENABLED, true);

        // Set ahead of super.onCreate, as the library expects for this option.
        setFullscreen(fullscreen);
        super.onCreate(savedInstanceState);


        // Pan the window instead of resizing it when the keyboard opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Always hidden, whatever the EXTRA_SHOW_BACK extra held.
        setButtonBackVisible(false);



        setTitleColor(ContextCompat.getColor(this, R.color.color_black));

        // Slides appear in the order they are added: CustomIntroFragment1, then
        // CustomIntroFragment2, then CustomIntroFragment.
        addSlide(new FragmentSlide.Builder()
                .background(R.color.colorAccent)
                .backgroundDark(R.color.colorPrimary)
                .fragment(CustomIntroFragment1.newInstance())
                .build());

        addSlide(new FragmentSlide.Builder()
                .background(R.color.colorAccent)
                .backgroundDark(R.color.colorPrimary)
                .fragment(CustomIntroFragment2.newInstance())
                .build());

        addSlide(new FragmentSlide.Builder()
                .background(R.color.colorAccent)
                .backgroundDark(R.color.colorPrimary)
                .fragment(CustomIntroFragment.newInstance())
                .build());
    }

    /**
     * Callers must put their options under these exact key strings for onCreate to find them.
     */
    public static final String EXTRA_FULLSCREEN = "com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN";
    public static final String EXTRA_SCROLLABLE = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE";
    public static final String EXTRA_CUSTOM_FRAGMENTS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS";
    public static final String EXTRA_PERMISSIONS = "com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS";
    public static final String EXTRA_SHOW_BACK = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK";
    public static final String EXTRA_SHOW_NEXT = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT";
    public static final String EXTRA_SKIP_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_SKIP_ENABLED";
    public static final String EXTRA_FINISH_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED";
    public static final String EXTRA_GET_STARTED_ENABLED = "com.heinrichreimersoftware.materialintro.demo.EXTRA_GET_STARTED_ENABLED";
}

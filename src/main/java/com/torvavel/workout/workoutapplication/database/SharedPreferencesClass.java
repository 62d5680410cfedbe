/*
 * Wraps one private SharedPreferences file, named after the app_name string resource, behind a
 * single shared instance that holds settings and flags such as weight unit, height and workout
 * counters. Every getter and setter first calls initiazlize with the caller's Context, so the file
 * is opened on the first call and the same handle is reused after that. Missing keys read as 0,
 * false or 0f.
 */
package com.torvavel.workout.workoutapplication.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvavel.workout.workoutapplication.R;

/**
 * This class is responsible for storing the onetime need essentials in this class which is made singleton
 */
public class SharedPreferencesClass
{
    /**
     * Preference key names; callers pass these as ConstantName so that reads and writes reach the
     * same entry.
     */
    public static String NOTIFICATION_TITME_CONSTANT = "notificationTimePreferences";
    public static String INTRO_CONSTANT = "isIntroduction";
    public static String WEIGHT_UNIT_CONSTANT = "weight_unit";
    public static String EXERCIES_WEIGHT_CONSTANT = "exerciseweight";
    public static String EXERCIES_HISTORY_CONSTANT = "exercisehistory";
    public static String EXERCIES_HISTORYDATEWISE_CONSTANT = "exercisehisoryDatewise";
    public static String HEIGHT_FEET_CONSTANT = "height_feet";
    public static String HEIGHT_INCH_CONSTANT = "height_inch";
    public static String TOTOAL_WORKOUT_CONSTANT = "totalWorkoutDone";
    public static String TOTOAL_WORKOUT_TIME_CONSTANT = "totalWorkoutTime";
    public static String CURRENT_EXERCIES_INDEZ_CONSTANT = "currentExerciseIndex";
    public static String IS_SECOND_TIME_RUN_CONSTANT = "isSecondTime";
    public static String IS_EXERCISE_PROGRESS_RESET_CONSTANT = "isExeProgressReset";
    public static String IS_DIET_PROGRESS_RESET_CONSTANT = "isDietProgressReset";

    private static final SharedPreferencesClass ourInstance = new SharedPreferencesClass();

    private SharedPreferences sharedPreferences;

    public static SharedPreferencesClass getInstance()
    {
        return ourInstance;
    }

    private SharedPreferencesClass()
    {
        this.sharedPreferences = null;
    }

    /**
     * Only the first Context ever passed opens the file; later Contexts are ignored once
     * sharedPreferences is set.
     */
    public void initiazlize(Context mContext)
    {
        if (this.sharedPreferences == null)
            this.sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
    }


    public int getIntPreferences(String ConstantName, Context mContext)
    {
        initiazlize(mContext);
        return this.sharedPreferences.getInt(ConstantName, 0);
    }

    public void editIntPreferences(String ConstantNAme, int VALUE, Context mContext)
    {
        initiazlize(mContext);
        // commit() writes synchronously on the calling thread, and its success result is not
        // passed back to the caller.
        this.sharedPreferences.edit().putInt(ConstantNAme, VALUE).commit();
    }

    public void editBooleanPreferences(String ConstantNAme, boolean VALUE, Context mContext)
    {
        initiazlize(mContext);
        this.sharedPreferences.edit().putBoolean(ConstantNAme, VALUE).commit();
    }

    public boolean getBooleanPreferences(String ConstantName, Context mContext)
    {
        initiazlize(mContext);
        return this.sharedPreferences.getBoolean(ConstantName, false);
    }

    public float getFloatPreferences(String ConstantName, Context mContext)
    {
        initiazlize(mContext);
        return this.sharedPreferences.getFloat(ConstantName, 0);
    }

    public void editFloatPreferences(String ConstantNAme, int VALUE, Context mContext)
    {
        initiazlize(mContext);
        // The int VALUE is widened to float, so getFloatPreferences reads a stored 70 back as
        // 70.0.
        this.sharedPreferences.edit().putFloat(ConstantNAme, VALUE).commit();
    }



}

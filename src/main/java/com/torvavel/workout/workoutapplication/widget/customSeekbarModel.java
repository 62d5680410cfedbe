/*
 * Holds the data for one seek bar segment: label, colour resource and width percentage.
 */
package com.torvavel.workout.workoutapplication.widget;

public class customSeekbarModel {

    public int textProgress;
    public int color;
    public float progressItemPercentage;

}

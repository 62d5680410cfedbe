/*
 * Callback fired when the main screen resumes; FragmentWorkoutPlans refreshes its grid.
 */
package com.torvavel.workout.workoutapplication.interfaces;

public interface onResumeInterface {
    void OnResumedMainScreen();
}

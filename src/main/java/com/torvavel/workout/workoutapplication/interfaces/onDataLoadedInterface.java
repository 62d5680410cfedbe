/*
 * Callback fired when an asynchronous data load has completed.
 */
package com.torvavel.workout.workoutapplication.interfaces;

public interface onDataLoadedInterface {
    void OnDataLoadComplete();
}

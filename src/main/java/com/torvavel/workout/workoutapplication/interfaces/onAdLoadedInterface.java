/*
 * Callback reporting whether an ad load finished with ads.
 */
package com.torvavel.workout.workoutapplication.interfaces;

public interface onAdLoadedInterface {
    void OnAdLoaded(boolean isAds);
}

/*
 * Data-load completion callback that passes back an integer place id.
 */
package com.torvavel.workout.workoutapplication.interfaces;

public interface onDataLoadedInterfaceShpngList {
    void OnDataLoadComplete(int searchedPlaceId);
}

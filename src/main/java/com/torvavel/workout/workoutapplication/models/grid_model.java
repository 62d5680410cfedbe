/*
 * Item for a grid of days, holding a day name and an integer progress value set at construction.
 */
package com.torvavel.workout.workoutapplication.models;

// modle class for grid items
public class grid_model {
    private String dayName;
    private int dayProgress;
    private int imagesResource;

    /**
     * The class has no setters, so the name and progress cannot change after construction.
     */
    public grid_model(String dayName, int dayProgress) {
        this.dayName = dayName;
        this.dayProgress = dayProgress;
    }

    public String getDayName() {
        return dayName;
    }

    public int getDayProgress() {
        return dayProgress;
    }
}

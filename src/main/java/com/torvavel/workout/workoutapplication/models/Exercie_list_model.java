/*
 * Display row for an exercise list that holds three strings: an exercise name, a total steps value
 * and an animation name.
 */
package com.torvavel.workout.workoutapplication.models;

public class Exercie_list_model {
    /**
     * totalSteps is a String rather than a number, so any arithmetic on it needs the caller to
     * parse it first.
     */
    private String ExerciseName, totalSteps, animationName;

    /**
     * This is the only constructor and it needs all three values, because the class has no empty
     * constructor.
     */
    public Exercie_list_model(String exerciseName, String totalSteps, String animationName) {
        ExerciseName = exerciseName;
        this.totalSteps = totalSteps;
        this.animationName = animationName;
    }

    public void setExerciseName(String exerciseName) {
        ExerciseName = exerciseName;
    }

    public void setTotalSteps(String totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getExerciseName() {
        return ExerciseName;
    }

    public String getTotalSteps() {
        return totalSteps;
    }

    public String getAnimationName() {
        return animationName;
    }
}

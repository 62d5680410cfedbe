/*
 * Realm object for one exercise entry within a day, holding a name and a time stored as a double.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;

/**
 * It has no primary key, so Realm can store several entries with the same exerciseName;
 * ExercisesListModel groups these entries in a RealmList.
 */
public class  ExerciesDayDetailModel extends RealmObject {
    private String exerciseName;
    private double exerciseTime;

    public ExerciesDayDetailModel() {
    }

    public ExerciesDayDetailModel(String exerciseName, double exerciseTime) {
        this.exerciseName = exerciseName;
        this.exerciseTime = exerciseTime;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public double getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(double exerciseTime) {
        this.exerciseTime = exerciseTime;
    }
}

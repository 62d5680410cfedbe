/*
 * Realm object that links a date string to a single ExercisesListModel.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ExerciesHistoryDetailmodel extends RealmObject {
    /**
     * The date string is the primary key, so there is at most one stored entry per distinct date
     * string, and lookups match the string exactly.
     */
    @PrimaryKey
    private String date;
    /**
     * Despite the plural name this holds one ExercisesListModel, whereas
     * ExerciesHistoryDetailmodelListRetrieve holds a RealmList of them.
     */
    private ExercisesListModel exercisesListModels;


    public ExerciesHistoryDetailmodel() {
    }

    public ExerciesHistoryDetailmodel(String date, ExercisesListModel exercisesListModels) {
        this.date = date;
        this.exercisesListModels = exercisesListModels;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ExercisesListModel getExercisesListModels() {
        return exercisesListModels;
    }

    public void setExercisesListModels(ExercisesListModel exercisesListModels) {
        this.exercisesListModels = exercisesListModels;
    }
}

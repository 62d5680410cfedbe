/*
 * Realm object keyed by date that holds a RealmList of ExercisesListModel, so one date can carry
 * several day lists, unlike ExerciesHistoryDetailmodel, which holds only one.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ExerciesHistoryDetailmodelListRetrieve extends RealmObject {
    /**
     * The date string is the primary key, so at most one list is stored per date string.
     */
    @PrimaryKey
    private String date;
    /**
     * The list is kept by reference, and the setter replaces the whole list rather than appending
     * to it.
     */
    private RealmList<ExercisesListModel> exercisesListModels;


    public ExerciesHistoryDetailmodelListRetrieve() {
    }

    public ExerciesHistoryDetailmodelListRetrieve(String date, RealmList<ExercisesListModel> exercisesListModels) {
        this.date = date;
        this.exercisesListModels = exercisesListModels;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public RealmList<ExercisesListModel> getExercisesListModels() {
        return exercisesListModels;
    }

    public void setExercisesListModels(RealmList<ExercisesListModel> exercisesListModels) {
        this.exercisesListModels = exercisesListModels;
    }
}

/*
 * Realm object that groups the ExerciesDayDetailModel entries of one named day in a RealmList.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * It has no primary key, so several objects can share the same dayName.
 */
public class ExercisesListModel extends RealmObject {

    private String dayName;
    /**
     * A RealmList keeps insertion order, so entries read back in the order they were added.
     */
    private RealmList<ExerciesDayDetailModel> exerciesDayDetailModels;

    public ExercisesListModel() {
    }

    public ExercisesListModel(String dayName,
                              RealmList<ExerciesDayDetailModel> exerciesDayDetailModels) {
        this.dayName = dayName;
        this.exerciesDayDetailModels = exerciesDayDetailModels;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public RealmList<ExerciesDayDetailModel> getExerciesDayDetailModels() {
        return exerciesDayDetailModels;
    }

    public void setExerciesDayDetailModels(RealmList<ExerciesDayDetailModel> exerciesDayDetailModels) {
        this.exerciesDayDetailModels = exerciesDayDetailModels;
    }
}

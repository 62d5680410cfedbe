/*
 * Realm record of an integer total progress for one date, with a separate Id string.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Exercise_history_model extends RealmObject {

    /**
     * date, not Id, is the primary key, so two records with the same date collide even when their
     * Id values differ, while equal Id values on different dates are allowed.
     */
    @PrimaryKey
    private String date;
    private String Id;
    private int totalProgress;



    public Exercise_history_model() {
    }

    /**
     * The parameter order is id, date, progress, which differs from the field order.
     */
    public Exercise_history_model(String id, String date, int totalProgress) {
        Id = id;
        this.date = date;
        this.totalProgress = totalProgress;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }
}

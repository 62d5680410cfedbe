/*
 * Realm record of a float progress value for one date, with a separate Id string, laid out like
 * Exercise_history_model except for the value type.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Weight_history_model extends RealmObject {

    /**
     * The date string is the primary key, so each date holds exactly one entry.
     */
    @PrimaryKey
    private String date;
    private String Id;
    private float totalProgress;



    public Weight_history_model() {
    }

    /**
     * The constructor takes an int that is widened to float on assignment, so 72 is stored as
     * 72.0, and a value like 72.5 can only be given through setTotalProgress.
     */
    public Weight_history_model(String id, String date, int totalProgress) {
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

    public float getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(float totalProgress) {
        this.totalProgress = totalProgress;
    }
}

/*
 * Holds one day's progress entry as a Realm-persisted object: a day label, a progress value as a
 * double, two boolean flags and a text size, keyed by pkId. Callers build it with one of the two
 * value constructors, or with the empty constructor Realm needs, then read and write it through
 * the accessors. getId and setId are the only way to reach pkId.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Days_progress_model extends RealmObject{
    /**
     * These are two independent flags, and nothing here stops both from being true at once.
     */
    private boolean completedLayout, restLayout;
    private String dayName;
    private double dayProgress;
    private int percentageTextSize;

    /**
     * Realm uses pkId as the primary key, so records with the same pkId map to one stored row.
     */
    @PrimaryKey
    private String pkId;

    public Days_progress_model() {
    }

    public Days_progress_model(String pkId, String dayName, double dayProgress, boolean completedLayout, boolean restLayout, int percentageTextSize) {
        this.pkId = pkId;
        this.dayName = dayName;
        this.dayProgress = dayProgress;
        this.completedLayout = completedLayout;
        this.restLayout = restLayout;
        this.percentageTextSize = percentageTextSize;
    }

    /**
     * This five-argument form leaves percentageTextSize at the int default of 0, so use the
     * six-argument constructor or setPercentageTextSize when a size is needed.
     */
    public Days_progress_model(String pkId, String dayName, double dayProgress, boolean completedLayout, boolean restLayout) {
        this.pkId = pkId;
        this.dayName = dayName;
        this.dayProgress = dayProgress;
        this.completedLayout = completedLayout;
        this.restLayout = restLayout;
    }

    /**
     * Exposes the primary key pkId under the name id, so renaming either accessor changes how
     * callers reach the key.
     */
    public String getId() {
        return pkId;
    }

    public void setId(String id) {
        this.pkId = id;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setDayProgress(double dayProgress) {
        this.dayProgress = dayProgress;
    }

    public String getDayName() {
        return dayName;
    }

    public double getDayProgress() {
        return dayProgress;
    }

    public boolean isCompletedLayout() {
        return completedLayout;
    }

    public void setCompletedLayout(boolean completedLayout) {
        this.completedLayout = completedLayout;
    }

    public boolean isRestLayout() {
        return restLayout;
    }

    public void setRestLayout(boolean restLayout) {
        this.restLayout = restLayout;
    }

    public int getPercentageTextSize() {
        return percentageTextSize;
    }

    public void setPercentageTextSize(int percentageTextSize) {
        this.percentageTextSize = percentageTextSize;
    }
}

/*
 * Realm-persisted record of one diet day: a name and a checked flag keyed by pkId, with a
 * no-argument constructor for Realm and a three-value constructor for callers.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Diet_Days_Model extends RealmObject {

    private String dayName;
    /**
     * The field is named isChecked, but its accessors are isChecked() and setChecked(), so keep
     * that pairing when renaming.
     */
    private boolean isChecked;

    /**
     * This is the primary key, so two days saved with equal pkId refer to one stored record.
     */
    @PrimaryKey
    private String pkId;

    public Diet_Days_Model() {
    }

    public Diet_Days_Model(String pkId, String dayName, boolean isChecked) {
        this.pkId = pkId;
        this.dayName = dayName;
        this.isChecked = isChecked;
    }

    public String getPkId() {
        return pkId;
    }

    public String getDayName() {
        return dayName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

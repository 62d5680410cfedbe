/*
 * Pairs a day identifier with two Diet_Model values, one standard and one vegetarian, as a plain
 * holder with a no-argument constructor and a setter for each field.
 */
package com.torvavel.workout.workoutapplication.models;

import io.realm.annotations.PrimaryKey;

public class DietModelForDb {

    /**
     * DayId is the only field marked as a key, while both diets are kept as the references passed
     * in.
     */
    @PrimaryKey
    private String DayId;
    private Diet_Model StandardDiet, VegetarianDiet;

    public DietModelForDb() {
    }

    public DietModelForDb(String dayId, Diet_Model standardDiet, Diet_Model vegetarianDiet) {
        DayId = dayId;
        StandardDiet = standardDiet;
        VegetarianDiet = vegetarianDiet;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public void setStandardDiet(Diet_Model standardDiet) {
        StandardDiet = standardDiet;
    }

    public void setVegetarianDiet(Diet_Model vegetarianDiet) {
        VegetarianDiet = vegetarianDiet;
    }

    public String getDayId() {
        return DayId;
    }

    public Diet_Model getStandardDiet() {
        return StandardDiet;
    }

    public Diet_Model getVegetarianDiet() {
        return VegetarianDiet;
    }
}

package com.torvavel.workout.workoutapplication.models;

import java.util.ArrayList;

/**
 * One day's meals of one diet, read from the database: each meal is a list of dishes.
 */
public class Diet_Model {
    private ArrayList<String> breakfast, snack, lunch, supper, dinner;

    public Diet_Model() {
    }

    public ArrayList<String> getBreakfast() {
        return breakfast;
    }

    public ArrayList<String> getSnack() {
        return snack;
    }

    public ArrayList<String> getLunch() {
        return lunch;
    }

    public ArrayList<String> getSupper() {
        return supper;
    }

    public ArrayList<String> getDinner() {
        return dinner;
    }
}

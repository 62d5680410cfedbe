/*
 * Holds two ShopingList_Model values, one for the standard plan and one for the vegetarian plan.
 */
package com.torvavel.workout.workoutapplication.models;

public class ShopingMainModel {

    /**
     * These fields have no access modifier, so classes in this package can read them directly as
     * well as through the getters, and both stay null after the empty constructor.
     */
    ShopingList_Model StandardList, VegetarianList;

    public ShopingMainModel() {
    }

    public ShopingMainModel(ShopingList_Model standardList, ShopingList_Model vegetarianList) {
        StandardList = standardList;
        VegetarianList = vegetarianList;
    }

    public ShopingList_Model getStandardList() {
        return StandardList;
    }

    public void setStandardList(ShopingList_Model standardList) {
        StandardList = standardList;
    }

    public ShopingList_Model getVegetarianList() {
        return VegetarianList;
    }

    public void setVegetarianList(ShopingList_Model vegetarianList) {
        VegetarianList = vegetarianList;
    }
}

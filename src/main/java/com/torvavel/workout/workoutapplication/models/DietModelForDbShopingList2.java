/*
 * Has the same shape as DietModelForDb but holds ShopingModel in place of Diet_Model: a day
 * identifier with a standard and a vegetarian entry, set all at once or field by field after the
 * no-argument constructor.
 */
package com.torvavel.workout.workoutapplication.models;

public class DietModelForDbShopingList2 {

    /**
     * There is no key annotation here, so nothing in this class ties a DayId to a single instance.
     */
    private String DayId;
    /**
     * Both entries are held by reference exactly as given, and setting one leaves the other
     * unchanged.
     */
    private ShopingModel StandardDiet, VegetarianDiet;

    public DietModelForDbShopingList2() {
    }

    public DietModelForDbShopingList2(String dayId, ShopingModel standardDiet, ShopingModel vegetarianDiet) {
        DayId = dayId;
        StandardDiet = standardDiet;
        VegetarianDiet = vegetarianDiet;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public ShopingModel getStandardDiet() {
        return StandardDiet;
    }

    public void setStandardDiet(ShopingModel standardDiet) {
        StandardDiet = standardDiet;
    }

    public ShopingModel getVegetarianDiet() {
        return VegetarianDiet;
    }

    public void setVegetarianDiet(ShopingModel vegetarianDiet) {
        VegetarianDiet = vegetarianDiet;
    }
}

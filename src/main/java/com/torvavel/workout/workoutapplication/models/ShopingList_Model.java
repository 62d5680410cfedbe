/*
 * Shopping list grouped into five category lists of ShopingModel items: seafood and meat, cereals,
 * rice and grains, vegetables, fruits, and dairy and bakery. It is a plain Java object, not a
 * Realm one. A caller builds it from five lists or sets each list afterwards, and ShopingMainModel
 * holds one instance for the standard plan and one for the vegetarian plan.
 */
package com.torvavel.workout.workoutapplication.models;

import java.util.ArrayList;

public class ShopingList_Model {
    /**
     * All five lists stay null after the empty constructor until they are set, so callers must
     * check before iterating.
     */
    private ArrayList<ShopingModel> Seafood_Meat, Cereals_Rice_Grains, Vegetables, Fruits, Dairy_Bakery;

    public ShopingList_Model() {
    }

    public ShopingList_Model(ArrayList<ShopingModel> seafood_Meat, ArrayList<ShopingModel> cereals_Rice_Grains, ArrayList<ShopingModel> vegetables, ArrayList<ShopingModel> fruits, ArrayList<ShopingModel> dairy_Bakery) {
        Seafood_Meat = seafood_Meat;
        Cereals_Rice_Grains = cereals_Rice_Grains;
        Vegetables = vegetables;
        Fruits = fruits;
        Dairy_Bakery = dairy_Bakery;
    }

    /**
     * This getter, like the other four, returns the stored list itself, so a caller that adds to
     * it also changes this model.
     */
    public ArrayList<ShopingModel> getSeafood_Meat() {
        return Seafood_Meat;
    }

    public void setSeafood_Meat(ArrayList<ShopingModel> seafood_Meat) {
        Seafood_Meat = seafood_Meat;
    }

    public ArrayList<ShopingModel> getCereals_Rice_Grains() {
        return Cereals_Rice_Grains;
    }

    public void setCereals_Rice_Grains(ArrayList<ShopingModel> cereals_Rice_Grains) {
        Cereals_Rice_Grains = cereals_Rice_Grains;
    }

    public ArrayList<ShopingModel> getVegetables() {
        return Vegetables;
    }

    public void setVegetables(ArrayList<ShopingModel> vegetables) {
        Vegetables = vegetables;
    }

    public ArrayList<ShopingModel> getFruits() {
        return Fruits;
    }

    public void setFruits(ArrayList<ShopingModel> fruits) {
        Fruits = fruits;
    }

    public ArrayList<ShopingModel> getDairy_Bakery() {
        return Dairy_Bakery;
    }

    public void setDairy_Bakery(ArrayList<ShopingModel> dairy_Bakery) {
        Dairy_Bakery = dairy_Bakery;
    }
}

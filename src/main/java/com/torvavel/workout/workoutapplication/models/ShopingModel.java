package com.torvavel.workout.workoutapplication.models;

/**
 * One item of a shopping list: its quantity (title), its name and whether it is ticked.
 */
public class ShopingModel {
    private String itemTitle, itemName;
    private boolean checked;

    public ShopingModel() {
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

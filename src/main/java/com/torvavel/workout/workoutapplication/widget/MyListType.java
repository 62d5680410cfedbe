package com.torvavel.workout.workoutapplication.widget;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model that holds a list of its own type.
 */
public class MyListType extends RealmObject {
    private RealmList<MyListType> objects;

    public RealmList<MyListType> getObjects() { return objects; }
    public void setObjects(RealmList<MyListType> objects) { this.objects = objects; }
}

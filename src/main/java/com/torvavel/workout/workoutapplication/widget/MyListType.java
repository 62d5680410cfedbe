package com.torvavel.workout.workoutapplication.widget;

import io.realm.MyListTypeRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model that holds a list of its own type. Access goes through realmGet$/realmSet$ so a
 * managed proxy can override storage.
 */
public class MyListType extends RealmObject implements MyListTypeRealmProxyInterface {
    private RealmList<MyListType> objects;

    public RealmList<MyListType> getObjects() { return realmGet$objects(); }
    public void setObjects(RealmList<MyListType> objects) { realmSet$objects(objects); }

    public MyListType() {
        // Only Realm proxy subclasses get their object context injected. Plain instances skip this
        // step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmList realmGet$objects() { return objects; }

    @Override
    public void realmSet$objects(RealmList objects) { this.objects = objects; }
}

// Stand-in for Realm (io.realm), which cannot run on the JVM (native library and build-time
// proxies): an object store kept in memory and written to a JSON file of the app's files dir.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** The objects a query found, in the order they were stored or sorted. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> objects) {
        super(objects);
    }
}

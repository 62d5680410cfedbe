// Stand-in for Realm (io.realm), which cannot run on the JVM (native library and build-time
// proxies): an object store kept in memory and written to a JSON file of the app's files dir.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}

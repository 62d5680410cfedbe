// Stand-in for Realm (io.realm), which cannot run on the JVM (native library and build-time
// proxies): an object store kept in memory and written to a JSON file of the app's files dir.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}

// Stand-in for SnappyDB (com.snappydb), whose served build is Android native code (JNI) that cannot
// run on the JVM: a key-value store of strings kept in a file of the app's files dir.
package com.snappydb;

public interface DB {
    void put(String key, String value) throws SnappydbException;

    /** Throws SnappydbException when the key is missing. */
    String get(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    void close() throws SnappydbException;
}

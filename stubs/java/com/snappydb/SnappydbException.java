// Stand-in for SnappyDB (com.snappydb), whose served build is Android native code (JNI) that cannot
// run on the JVM: a key-value store of strings kept in a file of the app's files dir.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }
}

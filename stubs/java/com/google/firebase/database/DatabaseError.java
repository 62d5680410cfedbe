// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server
// cannot be had here: a tree read once from the JSON seed firebase-database.json in stubs/.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Exception toException() {
        return new Exception(message);
    }
}

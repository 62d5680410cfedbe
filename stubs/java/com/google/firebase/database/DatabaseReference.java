// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server
// cannot be had here: a tree read once from the JSON seed firebase-database.json in stubs/.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private static final Gson GSON = new Gson();
    private final FirebaseDatabase database;
    private final List<String> path;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A path below this one; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Calls onDataChange on the main looper now, and again after each write at or below here,
     * until the listener is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        database.listeners.add(registration);
        notify(registration);
        return listener;
    }

    /** The listener hears nothing more here, not even a change that is already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(registration -> registration.path.equals(path) && registration.listener == listener);
    }

    /** Writes the object's fields here, then calls the listeners and the completion listener. */
    public void setValue(Object value, final CompletionListener completionListener) {
        JsonObject parent = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!parent.has(key) || !parent.get(key).isJsonObject()) parent.add(key, new JsonObject());
            parent = parent.getAsJsonObject(key);
        }
        parent.add(getKey(), GSON.toJsonTree(value));
        for (Registration registration : new ArrayList<>(database.listeners)) {
            if (startsWith(path, registration.path) || startsWith(registration.path, path)) notify(registration);
        }
        if (completionListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    completionListener.onComplete(null, DatabaseReference.this);
                }
            });
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private void notify(final Registration registration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.listeners.contains(registration)) {
                    registration.listener.onDataChange(snapshot(registration.path));
                }
            }
        });
    }

    private DataSnapshot snapshot(List<String> at) {
        JsonElement value = database.root;
        for (String key : at) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(at.isEmpty() ? null : at.get(at.size() - 1), value == null ? null : value.deepCopy());
    }
}

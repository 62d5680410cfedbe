// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), whose server
// cannot be had here: a tree read once from the JSON seed firebase-database.json in stubs/.
package com.google.firebase.database;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real client, which syncs with a server, writes here change only this in-memory tree.
 * The tree lasts as long as the static instance does.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final JsonObject root;
    final List<DatabaseReference.Registration> listeners = new ArrayList<>();

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            InputStream seed = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json");
            if (seed == null) throw new IllegalStateException("firebase-database.json is not on the class path");
            try (Reader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
                instance = new FirebaseDatabase(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read firebase-database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}

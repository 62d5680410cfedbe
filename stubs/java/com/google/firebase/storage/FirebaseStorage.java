// Stand-in for the Firebase Storage client (com.google.firebase.storage), whose server cannot be
// had here: objects are served from the folder storage/ of stubs/ (on the class path).
package com.google.firebase.storage;

import android.net.Uri;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** A download URL names its object after "/o/", URL-encoded. */
    public StorageReference getReferenceFromUrl(String url) {
        String encoded = Uri.parse(url).getEncodedPath();
        int object = encoded == null ? -1 : encoded.indexOf("/o/");
        if (object < 0) throw new IllegalArgumentException("Not a storage URL: " + url);
        return new StorageReference(Uri.decode(encoded.substring(object + 3)));
    }
}

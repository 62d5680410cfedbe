// Stand-in for the Firebase Storage client (com.google.firebase.storage), whose server cannot be
// had here: objects are served from the folder storage/ of stubs/ (on the class path).
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the object into the file; the listeners hear of it on the main looper. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(path, destinationFile);
    }
}

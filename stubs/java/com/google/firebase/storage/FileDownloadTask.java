// Stand-in for the Firebase Storage client (com.google.firebase.storage), whose server cannot be
// had here: objects are served from the folder storage/ of stubs/ (on the class path).
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadTask {
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public class TaskSnapshot {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }

    FileDownloadTask(final String path, final File destination) {
        // The copy runs on the main looper after the constructor returns, so only listeners added
        // before then are called; a Task in the real library also calls a listener added after it
        // completed, and this one never does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskSnapshot snapshot = new TaskSnapshot(download(path, destination));
                    for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) listener.onSuccess(snapshot);
                } catch (IOException e) {
                    for (OnFailureListener listener : failureListeners) listener.onFailure(e);
                }
            }
        });
    }

    private static long download(String path, File destination) throws IOException {
        InputStream in = FileDownloadTask.class.getResourceAsStream("/storage/" + path);
        if (in == null) throw new FileNotFoundException("Object does not exist at location: " + path);
        long total = 0;
        try (InputStream source = in; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; total += n) out.write(buffer, 0, n);
        }
        return total;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }
}

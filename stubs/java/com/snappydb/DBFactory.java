// Stand-in for SnappyDB (com.snappydb), whose served build is Android native code (JNI) that cannot
// run on the JVM: a key-value store of strings kept in a file of the app's files dir.
package com.snappydb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DBFactory {
    private DBFactory() {
    }

    public static DB open(Context context) throws SnappydbException {
        return new FileDB(new File(context.getFilesDir(), "snappydb.properties"));
    }

    private static class FileDB implements DB {
        private final File file;
        private final Properties values = new Properties();
        private boolean open = true;

        FileDB(File file) throws SnappydbException {
            this.file = file;
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException e) {
                    throw new SnappydbException("Cannot read " + file + ": " + e.getMessage());
                }
            }
        }

        private void checkOpen() throws SnappydbException {
            if (!open) throw new SnappydbException("Database is closed");
        }

        /**
         * Each put and del rewrites the whole file in Java Properties format. Real SnappyDB
         * instead writes through its native LevelDB store, kept under the app's files dir.
         */
        private void write() throws SnappydbException {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                throw new SnappydbException("Cannot write " + file + ": " + e.getMessage());
            }
        }

        @Override
        public void put(String key, String value) throws SnappydbException {
            checkOpen();
            values.setProperty(key, value);
            write();
        }

        @Override
        public String get(String key) throws SnappydbException {
            checkOpen();
            String value = values.getProperty(key);
            if (value == null) throw new SnappydbException("Key not found: " + key);
            return value;
        }

        @Override
        public void del(String key) throws SnappydbException {
            checkOpen();
            values.remove(key);
            write();
        }

        @Override
        public void close() throws SnappydbException {
            checkOpen();
            open = false;
        }
    }
}

// Stand-in for Realm (io.realm), which cannot run on the JVM (native library and build-time
// proxies): an object store kept in memory and written to a JSON file of the app's files dir.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Objects that this store hands out are the stored ones ("managed"): changing them inside a
 * transaction changes the store, and the commit writes the file. Objects passed to
 * copyToRealmOrUpdate are copied.
 */
public class Realm {
    private static final Gson GSON = new Gson();
    private static Realm defaultInstance;

    private final File file;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    /**
     * Only the write methods of this class check this flag: setters on a managed object change the
     * store even outside a transaction, where Realm throws, and nothing is ever undone, as this
     * stub has no cancelTransaction.
     */
    private boolean inTransaction;

    private Realm(File file) {
        this.file = file;
        load();
    }

    /** Opens the store of this app's files dir; a new install (a new files dir) starts empty. */
    public static synchronized void init(Context context) {
        File file = new File(context.getFilesDir(), "default.realm.json");
        if (defaultInstance == null || !defaultInstance.file.equals(file)) {
            defaultInstance = new Realm(file);
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return defaultInstance;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("A transaction is already open");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        save();
    }

    /**
     * This stub accepts classes that have a primary key too, leaving the key at its default value;
     * Realm throws for those and wants createObject(clazz, primaryKeyValue).
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newManaged(clazz);
        table(clazz).add(object);
        return object;
    }

    /** Fails when an object of this class already has the key. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = primaryKey(clazz);
        if (find(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newManaged(clazz);
        set(object, key, primaryKeyValue);
        table(clazz).add(object);
        return object;
    }

    /**
     * Stores a copy of the object. A stored object with the same primary key takes the copy's
     * values, so the managed objects handed out before show them too.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = GSON.fromJson(GSON.toJsonTree(object), clazz);
        E existing = (E) find(clazz, primaryKey(clazz), get(object, primaryKey(clazz)));
        if (existing == null) {
            table(clazz).add(copy);
            return copy;
        }
        for (Field field : clazz.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                set(existing, field, get(copy, field));
            }
        }
        return existing;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query copies the table now, so its results are a snapshot that later writes don't
        // change, unlike Realm's live results, which update themselves.
        return new RealmQuery<>((List<E>) (List<?>) table(clazz));
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Writes need an open transaction");
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        for (Object object : table(clazz)) {
            if (Objects.equals(get(object, key), value)) return object;
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }

    /** A new object whose lists are empty rather than null, as Realm's managed objects are. */
    private static <E> E newManaged(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getType() == RealmList.class) set(object, field, new RealmList<>());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object get(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        if (!file.exists()) return;
        try (Reader reader = new FileReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    table(clazz).add(GSON.fromJson(element, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            JsonArray objects = new JsonArray();
            for (Object object : entry.getValue()) objects.add(GSON.toJsonTree(object));
            root.add(entry.getKey().getName(), objects);
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}

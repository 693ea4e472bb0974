package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for ObjectBox's BoxStore, whose native library is not served for Arm: one box per
 * entity, each row kept as its property values by property id, all saved to one file in the
 * store's directory after every commit.
 */
public class BoxStore {
    final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    final HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> tables;
    final File file;

    @SuppressWarnings("unchecked")
    public BoxStore(File directory, EntityInfo<?>... entities) {
        file = directory == null ? null : new File(directory, "data.box");
        HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> loaded = new HashMap<>();
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                loaded = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tables = loaded;
        for (EntityInfo<?> info : entities) {
            TreeMap<Long, HashMap<Integer, Object>> rows = tables.computeIfAbsent(info.getEntityClass().getName(), k -> new TreeMap<>());
            boxes.put(info.getEntityClass(), new Box<>(this, info, rows));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        // A class not given to the constructor yields null here, where ObjectBox's boxFor throws
        // an IllegalArgumentException.
        return (Box<T>) boxes.get(entityClass);
    }

    public synchronized void save() {
        if (file == null) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

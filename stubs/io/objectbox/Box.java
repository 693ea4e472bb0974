package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for ObjectBox's Box: the rows of one entity, read back into entity objects by the
 * field names of its properties.
 */
public class Box<T> {
    static final AtomicLong handles = new AtomicLong();

    public final BoxStore store;
    public final EntityInfo<T> info;
    public final TreeMap<Long, HashMap<Integer, Object>> rows;

    public Box(BoxStore store, EntityInfo<T> info, TreeMap<Long, HashMap<Integer, Object>> rows) {
        this.store = store;
        this.info = info;
        this.rows = rows;
    }

    /**
     * One more than the largest stored id, so after the highest row is deleted its id comes back,
     * where ObjectBox never reuses a deleted id.
     */
    public synchronized long nextId() {
        return rows.isEmpty() ? 1 : rows.lastKey() + 1;
    }

    public Cursor<T> getWriter() {
        return info.getCursorFactory().createCursor(new Transaction(), handles.incrementAndGet(), store);
    }

    public void commitWriter(Cursor<T> cursor) {
        synchronized (this) {
            for (Map.Entry<Long, HashMap<Integer, Object>> write : cursor.writes.entrySet()) {
                if (write.getValue() == null) rows.remove(write.getKey());
                else rows.put(write.getKey(), write.getValue());
            }
            cursor.writes.clear();
        }
        // Rewrites the whole store file after every commit, where ObjectBox does not rewrite all
        // its data on each commit.
        store.save();
    }

    public void releaseWriter(Cursor<T> cursor) {
        Cursor.open.values().remove(cursor);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public synchronized T get(long id) {
        HashMap<Integer, Object> row = rows.get(id);
        return row == null ? null : read(id, row);
    }

    public T read(long id, Map<Integer, Object> row) {
        try {
            Class<T> cls = info.getEntityClass();
            T entity = cls.getDeclaredConstructor().newInstance();
            cls.getField("id").setLong(entity, id);
            for (Property<T> property : info.getAllProperties()) {
                Object value = row.get(property.id);
                if (value == null) continue;
                Field field = cls.getField(property.name);
                Class<?> type = field.getType();
                if (type == boolean.class) field.setBoolean(entity, ((Number) value).longValue() != 0);
                else if (type == int.class) field.setInt(entity, ((Number) value).intValue());
                else if (type == long.class) field.setLong(entity, ((Number) value).longValue());
                else field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

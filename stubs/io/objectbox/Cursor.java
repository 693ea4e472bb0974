package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ObjectBox's Cursor. The generated cursor hands an entity over in chunks of
 * (property id, value) pairs through the collect methods; the stand-in gathers them into one row
 * and keeps it until the box commits the cursor.
 */
public abstract class Cursor<T> {
    public static final Map<Long, Cursor<?>> open = new ConcurrentHashMap<>();

    /** The cursor handle that the collect methods name. */
    protected final long cursor;
    final Box<T> box;
    public final Map<Long, HashMap<Integer, Object>> writes = new HashMap<>();
    HashMap<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.box = boxStore.boxFor(entityInfo.getEntityClass());
        open.put(cursor, this);
    }

    /** put: returns the entity's id, a new one for an entity without one. */
    public abstract long put(T entity);

    public void deleteEntity(long id) {
        writes.put(id, null);
    }

    /**
     * Gathers the pairs in memory for the box to apply at commit, where ObjectBox's native collect
     * calls write straight into the cursor's transaction.
     */
    static long collect(long cursor, long keyId, int flags, Object... pairs) {
        Cursor<?> c = open.get(cursor);
        if ((flags & 1) != 0 || c.row == null) c.row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            int id = (Integer) pairs[i];
            if (id != 0) c.row.put(id, pairs[i + 1]);
        }
        if ((flags & 2) == 0) return 0;
        long id = keyId != 0 ? keyId : c.box.nextId();
        c.writes.put(id, c.row);
        c.row = null;
        return id;
    }

    protected static long collect400000(long cursor, long keyId, int flags, int idStr1, String valueStr1,
                                        int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                                        int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes1, valueBytes1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2,
                idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect004000(long cursor, long keyId, int flags, int idLong1, long valueLong1,
                                        int idLong2, long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyId, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }
}

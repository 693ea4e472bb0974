package d.b.b;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Stand-in for ObjectBox's CursorFactory. */
public interface a_2<T> {
    /** createCursor */
    Cursor<T> a(Transaction tx, long cursorHandle, BoxStore boxStore);
}

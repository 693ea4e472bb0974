/*
 * A list of unique non-null items that can be iterated while it changes. Iterators raise a depth
 * counter when they are created and lower it once they run out.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Each iterator visits only the first limit slots it saw when created and skips null slots. When
 * the outermost iteration ends with compactPending set, endIteration removes the null slots.
 */
public class IterationSafeList<E> implements Iterable<E> {
    public final List<E> items = new ArrayList<>();
    public int addCount;
    public int iterationDepth;
    public boolean compactPending;

    /**
     * Must be paired with endIteration. SafeIterator calls it in its constructor.
     */
    public static void beginIteration(IterationSafeList list) {
        list.iterationDepth++;
    }

    public static int sizeOf(IterationSafeList list) {
        return list.items.size();
    }

    // Once the outermost iteration ends, drops the null slots if a compaction was requested.
    public static void endIteration(IterationSafeList list) {
        list.iterationDepth--;
        // Compaction waits while any iteration is still open, so open iterators keep valid
        // indices.
        if (list.iterationDepth > 0 || !list.compactPending) return;
        list.compactPending = false;
        // The loop walks backward, so removing a slot does not shift the indices still to be
        // checked.
        for (int i = list.items.size(); --i >= 0; ) {
            if (list.items.get(i) == null) list.items.remove(i);
        }
    }

    public static Object getItem(IterationSafeList list, int index) {
        return list.items.get(index);
    }

    /**
     * Returns false for null or for an item already present, as checked by equals. Only a
     * successful add increases addCount.
     */
    public boolean add(E item) {
        if (item == null || items.contains(item)) return false;
        items.add(item);
        addCount++;
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return new SafeIterator(null);
    }

    public interface SkippingIterator<E> extends Iterator<E> {
    }

    // Iterates over the size seen at creation and skips null slots.
    private class SafeIterator implements SkippingIterator<E> {
        public int cursor;
        public int limit;
        /**
         * This flag makes sure endIteration runs at most once per iterator, even if hasNext() or
         * next() is called again after the end.
         */
        public boolean exhausted;

        public SafeIterator(Marker ignored) {
            beginIteration(IterationSafeList.this);
            // Items appended after this point lie beyond limit and are not visited by this
            // iterator.
            this.limit = sizeOf(IterationSafeList.this);
        }

        @Override
        public boolean hasNext() {
            for (int i = this.cursor; i < this.limit; i++) {
                if (getItem(IterationSafeList.this, i) != null) {
                    return true;
                }
            }
            if (!this.exhausted) {
                this.exhausted = true;
                endIteration(IterationSafeList.this);
            }
            return false;
        }

        @Override
        public E next() {
            while (this.cursor < this.limit && getItem(IterationSafeList.this, this.cursor) == null) {
                this.cursor++;
            }
            if (this.cursor < this.limit) {
                E item = (E) getItem(IterationSafeList.this, this.cursor);
                this.cursor++;
                return item;
            }
            if (!this.exhausted) {
                this.exhausted = true;
                endIteration(IterationSafeList.this);
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}

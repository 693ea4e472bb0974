package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's Query over the rows of one box. */
public class Query<T> {
    final Box<T> box;
    final Predicate<Map<Integer, Object>> filter;
    final java.util.Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, Predicate<Map<Integer, Object>> filter, java.util.Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    /**
     * Scans box.rows in memory under a lock on the box, where ObjectBox runs the query natively
     * inside a read transaction.
     */
    List<Map.Entry<Long, HashMap<Integer, Object>>> matches() {
        List<Map.Entry<Long, HashMap<Integer, Object>>> found = new ArrayList<>();
        synchronized (box) {
            for (Map.Entry<Long, HashMap<Integer, Object>> row : box.rows.entrySet()) {
                if (filter.test(row.getValue())) found.add(Map.entry(row.getKey(), row.getValue()));
            }
        }
        if (order != null) found.sort((x, y) -> order.compare(x.getValue(), y.getValue()));
        return found;
    }

    public long count() {
        return matches().size();
    }

    public List<T> find() {
        List<T> result = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : matches()) result.add(box.read(row.getKey(), row.getValue()));
        return result;
    }

    public T findFirst() {
        List<Map.Entry<Long, HashMap<Integer, Object>>> found = matches();
        return found.isEmpty() ? null : box.read(found.get(0).getKey(), found.get(0).getValue());
    }
}

package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's QueryBuilder: equal and not-equal conditions joined by AND, and an order. */
public class QueryBuilder<T> {
    final Box<T> box;
    final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    final List<Predicate<Map<Integer, Object>>> built = new ArrayList<>();
    Comparator<Map<Integer, Object>> order;

    /** The query handle that native conditions name. */
    public final long handle = 1;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    static long number(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(row -> Objects.equals(row.get(property.id), value));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(row -> number(row.get(property.id)) == value);
        return this;
    }

    /**
     * Checks nothing, so this builder stays usable after build(), while ObjectBox's build() closes
     * its builder and later calls throw IllegalStateException.
     */
    public void verifyHandle() {
    }

    public long nativeNotEqual(long handle, int propertyId, long value) {
        built.add(row -> number(row.get(propertyId)) != value);
        return built.size() - 1;
    }

    /** Joins a condition made by a native call. */
    public QueryBuilder<T> checkCombineCondition(long condition) {
        conditions.add(built.get((int) condition));
        return this;
    }

    /** Orders ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> order(Property<T> property) {
        order = Comparator.comparing(row -> (Comparable) row.get(property.id), Comparator.nullsFirst(Comparator.naturalOrder()));
        return this;
    }

    public Query<T> build() {
        // The query keeps this live conditions list, so a condition added after build() still
        // changes it.
        return new Query<>(box, row -> conditions.stream().allMatch(c -> c.test(row)), order);
    }
}

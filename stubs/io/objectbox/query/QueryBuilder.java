package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** Stand-in for ObjectBox's QueryBuilder: equal and not-equal conditions joined by AND, and an order. */
public class QueryBuilder<T> {
    final d.b.a_2<T> box;
    final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    final List<Predicate<Map<Integer, Object>>> built = new ArrayList<>();
    Comparator<Map<Integer, Object>> order;

    /** The query handle that native conditions name. */
    public final long b = 1;

    public QueryBuilder(d.b.a_2<T> box) {
        this.box = box;
    }

    static long number(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    /** equal */
    public QueryBuilder<T> a(d.b.f_2<T> property, String value) {
        conditions.add(row -> Objects.equals(row.get(property.a), value));
        return this;
    }

    /** equal */
    public QueryBuilder<T> a(d.b.f_2<T> property, long value) {
        conditions.add(row -> number(row.get(property.a)) == value);
        return this;
    }

    /** verifyHandle */
    public void c() {
    }

    public long nativeNotEqual(long handle, int propertyId, long value) {
        built.add(row -> number(row.get(propertyId)) != value);
        return built.size() - 1;
    }

    /** checkCombineCondition: joins a condition made by a native call. */
    public QueryBuilder<T> a(long condition) {
        conditions.add(built.get((int) condition));
        return this;
    }

    /** order, ascending */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public QueryBuilder<T> a(d.b.f_2<T> property) {
        order = Comparator.comparing(row -> (Comparable) row.get(property.a), Comparator.nullsFirst(Comparator.naturalOrder()));
        return this;
    }

    /** build */
    public Query<T> a() {
        return new Query<>(box, row -> conditions.stream().allMatch(c -> c.test(row)), order);
    }
}

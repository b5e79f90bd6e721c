// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Conditions on property values, all of which must hold, except that or() joins the condition before it and the one
 * after it; then orders. Strings compare as the StringOrder says; string order is case-insensitive, nulls first.
 */
public class QueryBuilder<T> {
    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    /** all conditions before the last one */
    private Predicate<Map<Integer, Object>> earlier = values -> true;
    private Predicate<Map<Integer, Object>> last;
    private boolean or;
    private Comparator<Map.Entry<Long, HashMap<Integer, Object>>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Predicate<Map<Integer, Object>> next) {
        if (or) {
            last = last.or(next);
            or = false;
        } else {
            if (last != null) {
                earlier = earlier.and(last);
            }
            last = next;
        }
        return this;
    }

    private static String text(Map<Integer, Object> values, Property<?> property, StringOrder order) {
        Object value = values.get(property.id);
        if (value == null) {
            return null;
        }
        return order == StringOrder.CASE_SENSITIVE ? value.toString() : value.toString().toLowerCase(Locale.ROOT);
    }

    private static String text(String value, StringOrder order) {
        return order == StringOrder.CASE_SENSITIVE ? value : value.toLowerCase(Locale.ROOT);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(values -> text(value, order).equals(text(values, property, order)));
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return add(values -> {
            String stored = text(values, property, order);
            return stored != null && stored.startsWith(text(value, order));
        });
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(values -> {
            String stored = text(values, property, order);
            return stored != null && stored.contains(text(value, order));
        });
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(stored -> {
            String text = text(stored, property, order);
            for (String value : values) {
                if (text(value, order).equals(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return add(values -> values.get(property.id) instanceof Number
                && (((Number) values.get(property.id)).longValue() != 0) == value);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return add(values -> values.get(property.id) instanceof Number && ((Number) values.get(property.id)).longValue() < value);
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(values -> values.get(property.id) == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(values -> values.get(property.id) != null);
    }

    /** The condition before and the one after: either may hold. */
    public QueryBuilder<T> or() {
        if (last == null) {
            throw new IllegalStateException("or() needs a condition before it");
        }
        or = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return orderBy(property, false);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return orderBy(property, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private QueryBuilder<T> orderBy(Property<T> property, boolean descending) {
        Comparator<Map.Entry<Long, HashMap<Integer, Object>>> next = (a, b) -> {
            Object x = a.getValue().get(property.id);
            Object y = b.getValue().get(property.id);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x instanceof String) {
                return String.CASE_INSENSITIVE_ORDER.compare((String) x, (String) y);
            }
            return ((Comparable) x).compareTo(y);
        };
        if (descending) {
            next = next.reversed();
        }
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    public Query<T> build() {
        if (or) {
            throw new IllegalStateException("or() needs a condition after it");
        }
        // The builder stays usable after build, and later conditions keep adding to the same
        // chain. ObjectBox closes its builder when it builds and rejects further calls.
        return new Query<>(box, last == null ? earlier : earlier.and(last), order);
    }
}

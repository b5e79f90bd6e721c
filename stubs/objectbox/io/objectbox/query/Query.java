// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A built query: the stored objects its conditions keep, in its order (else in id order). */
public class Query<T> implements java.io.Closeable {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> condition;
    private final Comparator<Map.Entry<Long, HashMap<Integer, Object>>> order;

    Query(Box<T> box, Predicate<Map<Integer, Object>> condition, Comparator<Map.Entry<Long, HashMap<Integer, Object>>> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    private List<Map.Entry<Long, HashMap<Integer, Object>>> matches() {
        List<Map.Entry<Long, HashMap<Integer, Object>>> matches = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : box.rows()) {
            if (condition.test(row.getValue())) {
                matches.add(row);
            }
        }
        if (order != null) {
            matches.sort(order);
        }
        return matches;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : matches()) {
            found.add(box.toEntity(row.getKey(), row.getValue()));
        }
        return found;
    }

    public T findFirst() {
        List<Map.Entry<Long, HashMap<Integer, Object>>> matches = matches();
        return matches.isEmpty() ? null : box.toEntity(matches.get(0).getKey(), matches.get(0).getValue());
    }

    public long count() {
        return matches().size();
    }

    /** Removes the objects the query keeps; returns how many. */
    public long remove() {
        List<Map.Entry<Long, HashMap<Integer, Object>>> matches = matches();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : matches) {
            box.remove(row.getKey());
        }
        return matches.size();
    }

    /** Holds nothing native here, so there is nothing to release. */
    @Override
    public void close() {
    }
}

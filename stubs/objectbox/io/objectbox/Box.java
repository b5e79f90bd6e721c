// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stored objects of one entity: put (new or by id), get, remove, query. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the object through its entity's cursor; a new object (id 0) gets its id set. Returns the id. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(store), Cursor.newHandle(), store);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public void put(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    public T get(long id) {
        HashMap<Integer, Object> values = store.read(info, id);
        return values == null ? null : store.toEntity(info, id, values);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> row : store.read(info)) {
            all.add(store.toEntity(info, row.getKey(), row.getValue()));
        }
        return all;
    }

    public long count() {
        return store.read(info).size();
    }

    public boolean remove(long id) {
        return store.remove(info, id);
    }

    public void remove(T entity) {
        remove(info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    public void removeAll() {
        store.removeAll(info);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The stored objects' values by id, for queries. */
    public List<Map.Entry<Long, HashMap<Integer, Object>>> rows() {
        return store.read(info);
    }

    public T toEntity(long id, Map<Integer, Object> values) {
        return store.toEntity(info, id, values);
    }
}

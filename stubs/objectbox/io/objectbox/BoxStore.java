// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox;

import io.objectbox.exception.DbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The store: for each entity its objects' values by id (each object a map of property id to value), kept in memory
 * and written to the directory's data file after each change, so that a store opened again on the directory finds
 * them. Objects are made anew on each read.
 */
public class BoxStore {
    private final File dataFile;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private HashMap<Integer, TreeMap<Long, HashMap<Integer, Object>>> data = new HashMap<>();
    private boolean closed;

    @SuppressWarnings("unchecked")
    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            entities.put(info.getEntityClass(), info);
        }
        dataFile = new File(builder.directory, "data");
        try {
            if (!builder.directory.isDirectory() && !builder.directory.mkdirs()) {
                throw new IOException("Cannot make " + builder.directory);
            }
            try (FileOutputStream out = new FileOutputStream(new File(builder.directory, "model"))) {
                out.write(builder.model);
            }
            if (dataFile.isFile()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dataFile))) {
                    data = (HashMap<Integer, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new DbException("Could not open the store in " + builder.directory, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, info));
    }

    public synchronized void close() {
        // Only sets the flag that rows() checks, so later reads and writes through any box throw.
        // ObjectBox's close also frees its native store. Nothing here needs freeing, since the
        // data file is closed after each save.
        closed = true;
    }

    private TreeMap<Long, HashMap<Integer, Object>> rows(EntityInfo<?> info) {
        if (closed) {
            throw new IllegalStateException("The store is closed");
        }
        return data.computeIfAbsent(info.getEntityId(), id -> new TreeMap<>());
    }

    /** Stores the values under id (a new id for 0), replacing what was there; returns the id. */
    synchronized long write(EntityInfo<?> info, long id, HashMap<Integer, Object> values) {
        TreeMap<Long, HashMap<Integer, Object>> rows = rows(info);
        if (id == 0) {
            // A new id is one past the highest stored id, so removing the highest object lets its
            // id be given again. For example, with ids 1 to 3 stored, removing 3 and putting a new
            // object gives it 3. ObjectBox takes new ids from a sequence and does not reuse them.
            id = rows.isEmpty() ? 1 : rows.lastKey() + 1;
        }
        rows.put(id, values);
        save();
        return id;
    }

    synchronized boolean remove(EntityInfo<?> info, long id) {
        boolean removed = rows(info).remove(id) != null;
        if (removed) {
            save();
        }
        return removed;
    }

    synchronized void removeAll(EntityInfo<?> info) {
        rows(info).clear();
        save();
    }

    /** The entity's stored objects, in id order. */
    synchronized <T> List<Map.Entry<Long, HashMap<Integer, Object>>> read(EntityInfo<T> info) {
        return new ArrayList<>(rows(info).entrySet());
    }

    synchronized HashMap<Integer, Object> read(EntityInfo<?> info, long id) {
        return rows(info).get(id);
    }

    private void save() {
        File next = new File(dataFile.getPath() + ".new");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(next))) {
            out.writeObject(data);
        } catch (IOException e) {
            throw new DbException("Could not write the store", e);
        }
        if (!next.renameTo(dataFile)) {
            throw new DbException("Could not write the store", new IOException("rename " + next));
        }
    }

    /**
     * A new object with the stored values: made by the no-argument constructor with its fields set, or else by the
     * constructor that takes every property in order.
     */
    <T> T toEntity(EntityInfo<T> info, long id, Map<Integer, Object> values) {
        Property<T>[] properties = info.getAllProperties();
        Object[] args = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) {
            args[i] = properties[i].isId ? Long.valueOf(id) : convert(values.get(properties[i].id), properties[i].type);
        }
        try {
            Class<T> type = info.getEntityClass();
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.getParameterCount() == 0) {
                    constructor.setAccessible(true);
                    T entity = type.cast(constructor.newInstance());
                    for (int i = 0; i < properties.length; i++) {
                        if (args[i] != null) {
                            field(type, properties[i].name).set(entity, args[i]);
                        }
                    }
                    return entity;
                }
            }
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (constructor.getParameterCount() == properties.length) {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] == null && parameters[i].isPrimitive()) {
                            args[i] = convert(0L, parameters[i]);
                        }
                    }
                    constructor.setAccessible(true);
                    return type.cast(constructor.newInstance(args));
                }
            }
            throw new IllegalStateException(type + " has no constructor the store can use");
        } catch (ReflectiveOperationException e) {
            throw new DbException("Could not read a " + info.getEntityName(), e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A stored value as the property's Java type: numbers and flags are stored as the collect calls gave them. */
    static Object convert(Object value, Class<?> type) {
        if (value == null || !(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        return value;
    }
}

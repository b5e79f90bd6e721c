// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.internal;

/** Reads an object's id (0: not stored yet). */
public interface IdGetter<T> {
    long getId(T object);
}

// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.model;

/** Flags of a property in the model. */
public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NON_PRIMITIVE_TYPE = 2;
    public static final int NOT_NULL = 4;
    public static final int INDEX_HASH = 8;
    public static final int UNIQUE = 32;

    private PropertyFlags() {
    }
}

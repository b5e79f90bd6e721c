// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.model;

/** Flags of an entity in the model. */
public final class EntityFlags {
    /** objects are made with the class's no-argument constructor, then their fields set */
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;

    private EntityFlags() {
    }
}

// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox.relation;

import java.util.ArrayList;

/** The objects an object relates to, as a list. */
public class ToMany<TARGET> extends ArrayList<TARGET> {
}

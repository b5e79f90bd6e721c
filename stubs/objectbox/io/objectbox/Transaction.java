// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox;

/** A write to the store; its cursors write objects into it. */
public class Transaction {
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}

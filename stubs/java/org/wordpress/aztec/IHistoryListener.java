// Stand-in for Aztec's org.wordpress.aztec.IHistoryListener (WordPress Aztec editor fork, not served on Maven
// Central): told when undo/redo become possible or impossible, and after an undo or a redo.
package org.wordpress.aztec;

public interface IHistoryListener {
    /** Redo may have become possible or impossible: check History.redoValid(). */
    void onRedoEnabled();

    /** Undo may have become possible or impossible: check History.undoValid(). */
    void onUndoEnabled();

    void onUndo();

    void onRedo();
}

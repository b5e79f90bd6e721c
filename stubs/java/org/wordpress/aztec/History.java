// Stand-in for Aztec's org.wordpress.aztec.History (WordPress Aztec editor fork, not served on Maven Central): the
// editor's undo/redo history, kept as the HTML of earlier states (at most `size` of them).
package org.wordpress.aztec;

import java.util.ArrayDeque;
import java.util.Deque;

public class History {
    private final int size;
    private final Deque<String> undoStates = new ArrayDeque<>();
    private final Deque<String> redoStates = new ArrayDeque<>();
    private IHistoryListener historyListener;

    History(int size) {
        this.size = size;
    }

    public boolean redoValid() {
        return !redoStates.isEmpty();
    }

    public boolean undoValid() {
        return !undoStates.isEmpty();
    }

    public void setHistoryListener(IHistoryListener listener) {
        historyListener = listener;
    }

    /** An edit turned `before` into something else: it can be undone; what was undone can no longer be redone. */
    void record(String before) {
        undoStates.push(before);
        while (undoStates.size() > size) {
            undoStates.removeLast();
        }
        redoStates.clear();
        updateActions();
    }

    /** Returns the state to show instead of `current`; current becomes redoable. Call only when undoValid(). */
    String undo(String current) {
        redoStates.push(current);
        return undoStates.pop();
    }

    /** Returns the state to show instead of `current`; current becomes undoable. Call only when redoValid(). */
    String redo(String current) {
        undoStates.push(current);
        return redoStates.pop();
    }

    void clear() {
        undoStates.clear();
        redoStates.clear();
        updateActions();
    }

    void notifyUndo() {
        updateActions();
        if (historyListener != null) {
            historyListener.onUndo();
        }
    }

    void notifyRedo() {
        updateActions();
        if (historyListener != null) {
            historyListener.onRedo();
        }
    }

    private void updateActions() {
        if (historyListener != null) {
            historyListener.onRedoEnabled();
            historyListener.onUndoEnabled();
        }
    }
}

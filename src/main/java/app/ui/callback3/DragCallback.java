/*
 * Adapts ItemTouchHelper to an ItemMoveListener. Drags are allowed in all four directions and
 * swiping is off. Each move step and each selection change is forwarded to the listener.
 */
package app.ui.callback3;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {
    public ItemMoveListener listener;

    public DragCallback(ItemMoveListener l) {
        listener = l;
    }

    /**
     * Image grid cells can be dragged in any direction; swiping is off.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each onMove call reports the positions of the dragged holder and the holder it passes
        // over. Returning true tells ItemTouchHelper that the move was applied, so the listener
        // must reorder its data and notify the adapter.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // super runs first so ItemTouchHelper's default handling comes before the listener; when a
        // drag ends, the holder passed on is null.
        super.onSelectedChanged(viewHolder, actionState);
        listener.onSelectedChanged(viewHolder, actionState);
    }
}

/*
 * Receives the drag moves and selection-state changes that DragCallback forwards.
 */
package app.ui.callback3;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {
    void onItemMove(int fromPos, int toPos);

    void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);
}

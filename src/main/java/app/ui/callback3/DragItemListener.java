/*
 * Applies drag reorders to the files attached in an EditInputBox. Each move shifts the file in
 * fileAdapter.files, notifies the adapter, marks the input as edited and refreshes the back icon
 * through its change listener. While a GridImage cell is dragged its mask is shown, and that
 * holder is kept in holder so its mask can be hidden when the drag ends.
 */
package app.ui.callback3;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.ui.view.EditInputBox;
import com.elvaria.app.ui.view.GridImage;

import app.ui.callback.EditBackButtonListener;

public class DragItemListener implements ItemMoveListener {
    public final EditInputBox editInput;
    public RecyclerView.ViewHolder holder;

    public DragItemListener(EditInputBox editInputBox) {
        this.editInput = editInputBox;

        this.holder = null;
    }

    @Override
    public void onItemMove(int from, int to) {
        // Removing and then inserting at the target shifts the items in between instead of
        // swapping; for example, [A,B,C] moved from 0 to 2 becomes [B,C,A].
        editInput.fileAdapter.files.add(to,
                editInput.fileAdapter.files.remove(from));
        editInput.fileAdapter.notifyItemMoved(from, to);
        editInput.edited = true;
        if (editInput.onChangedListener != null) {
            ((EditBackButtonListener) editInput.onChangedListener).resetBackIcon();
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder h, int action) {
        // 2 is the drag action state
        if (action == 2 && h != null && h.itemView instanceof GridImage) {
            GridImage image = (GridImage) h.itemView;
            if (action != 2)
                return;
            image.mask.setVisibility(View.VISIBLE);
        } else {
            // Any other state hides the mask on the holder recorded when the drag started, then
            // clears the stored holder.
            Log.e("####", "actionState:" + action);
            ((GridImage) holder.itemView).mask.setVisibility(View.GONE);
            h = null;
        }
        holder = h;
    }

}

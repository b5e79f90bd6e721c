package app.ui.callback3;

import d.r.e.n_2;

public class DragCallback extends n_2.d_2 {
    public ItemMoveListener listener;

    public DragCallback(ItemMoveListener l) {
        listener = l;
    }
}

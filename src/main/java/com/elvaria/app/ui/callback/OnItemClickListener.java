package com.elvaria.app.ui.callback;

/** A click on the item at position of a list of choices (v: the item). */
public interface OnItemClickListener {
    void onItemClick(int position, Object v);
}

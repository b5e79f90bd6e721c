package com.elvaria.app.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.ui.view.MemoCard;

/**
 * Holds one MemoCard row of MemoAdapter; the card is the item view.
 */
public class MemoCardHolder extends RecyclerView.ViewHolder {

    public MemoCardHolder(MemoCard card) {
        super(card);
    }
}

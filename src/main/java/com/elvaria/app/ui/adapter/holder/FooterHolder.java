package com.elvaria.app.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.ui.view.LoadingFooterView;

/**
 * Holds the loading footer row at the end of a memo or notification list.
 */
public class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(LoadingFooterView view) {
        super(view);
    }
}

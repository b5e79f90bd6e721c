package com.elvaria.app.ui.callback;

import com.elvaria.app.data.Memo;

/**
 * Told which memo a card shows when the card is tapped (MemoHistoryCard).
 */
public interface OnMemoClickListener {
    void onMemoClick(Memo memo);
}

/*
 * Handles the confirm button of a delete dialog. With remote true it calls the delete API for the
 * card's slug, and MemoSyncCallback posts the delete event on success. Otherwise it hands the card
 * to MemoCard.deleteMemo.
 */
package app.ui.callback3;

import android.content.DialogInterface;

import com.elvaria.app.ui.view.MemoCard;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;

public class MemoDeleteClickListener implements DialogInterface.OnClickListener {
    public final MemoCard card;
    public final boolean remote;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (remote) {
            ApiClient.getInstance().create(MemoAPI.class).deleteMemo(card.memo.getSlug()).enqueue(new MemoSyncCallback(card));
        } else {
            MemoCard.deleteMemo(card);
        }
    }

    public MemoDeleteClickListener(MemoCard card, boolean pinned) {
        this.card = card;
        this.remote = pinned;
    }
}

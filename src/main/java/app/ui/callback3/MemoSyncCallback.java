package app.ui.callback3;

import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.MemoCard;

import app.api.ApiCallback;
import app.api.ApiError;

import p.c.b.c_2;

/**
 * Posts change code 300 for the card's memo on success. Errors are ignored.
 */
public class MemoSyncCallback extends ApiCallback {
    public final MemoCard card;

    @Override
    public void handleSuccess(Object resObj) {
        String id = (String) resObj;

        c_2.a().a(new MemoChangeEvent(300, card.memo));
    }

    @Override
    public void handleError(ApiError apiError) {
    }

    public MemoSyncCallback(MemoCard card) {
        this.card = card;
    }
}

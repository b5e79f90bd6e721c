/*
 * Used by MemoDeleteClickListener for remote deletes: on success it posts a TYPE_DELETE event for
 * the card's memo, and on error it does nothing.
 */
package app.ui.callback3;

import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.MemoCard;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

import org.greenrobot.eventbus.EventBus;

public class MemoSyncCallback extends ApiCallback {
    public final MemoCard card;

    @Override
    public void handleSuccess(Object resObj) {
        String id = (String) resObj;

        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, card.memo));
    }

    @Override
    public void handleError(ApiErrorMessage apiError) {
    }

    public MemoSyncCallback(MemoCard card) {
        this.card = card;
    }
}

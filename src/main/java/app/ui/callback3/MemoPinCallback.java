package app.ui.callback3;

import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.MemoCard;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.ToastUtils;
import app.ui.callback2.MainMemoCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The card menu's pin item (the server's pin call toggles the pin): a memo now pinned goes to the
 * top of the feed as MainMemoCallback puts the pinned memo there; one now unpinned goes back to its
 * place (change code 600).
 */
public class MemoPinCallback extends ApiCallback<Memo> {
    public final MemoCard card;

    @Override
    public void handleSuccess(Memo memo) {
        if (!memo.isPinned()) {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_UNPIN, card.memo));
        } else if (card.getContext() instanceof MainActivity && ((MainActivity) card.getContext()).mainFragment != null) {
            new MainMemoCallback(((MainActivity) card.getContext()).mainFragment).handleSuccess(new Memo[]{card.memo});
        }
    }

    @Override
    public void handleError(ApiErrorMessage apiError) {
        ToastUtils.showText(apiError.message);
    }

    public MemoPinCallback(MemoCard card) {
        this.card = card;
    }
}

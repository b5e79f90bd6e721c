package app.ui.callback3;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.MemoCard;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * On success, shows a toast and posts change code 200 with the memo the server returned, so the
 * card shows the server's copy in its place.
 */
public class MemoCreateCallback extends ApiCallback {
    public final MemoCard card;

    @Override
    public void handleSuccess(Object resObj) {
        Memo memo = (Memo) resObj;

        ToastUtils.showRes(R.string.toast_memo_created);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo));
    }

    @Override
    public void handleError(ApiErrorMessage apiError) {
        // Failures show the server message as is.
        ToastUtils.showText(apiError.message);
    }

    public MemoCreateCallback(MemoCard card) {
        this.card = card;
    }
}

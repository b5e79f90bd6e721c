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
 * On update success, runs the given callback, or shows the sync toast when there is none. Code 200
 * is posted either way: the memo keeps its place in the list.
 */
public class MemoUpdateCallback extends ApiCallback {
    public final Runnable callback;
    public final Memo memo;

    @Override
    public void handleSuccess(Object resObj) {
        String id = (String) resObj;

        if (callback != null) {
            callback.run();
        } else {
            ToastUtils.showRes(R.string.toast_sync_success);
        }
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, this.memo));
    }

    @Override
    public void handleError(ApiErrorMessage apiError) {
        ToastUtils.showText(apiError.message);
    }

    public MemoUpdateCallback(MemoCard card, Runnable callback, Memo memo) {
        this.callback = callback;
        this.memo = memo;
    }
}

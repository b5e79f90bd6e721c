/*
 * Result of the delete request for the memo open in the edit screen. Success sets
 * TagManager.syncing, posts a delete event with that memo, removes it from MemoRepository by slug
 * and finishes. Failure shows and reports the server message and also finishes, so the screen
 * closes either way.
 */
package app.ui.callback;

import android.util.Log;

import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.activity.EditActivity;

import com.elvaria.app.api.ApiCallback;
import app.memo.MemoRepository;
import app.memo.TagManager;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MemoDeleteCallback extends ApiCallback<String> {
    public final EditActivity activity;

    public MemoDeleteCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String data) {
        TagManager.syncing = true;
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, activity.memo));
        Log.d("TrackUtil", "memo_card.delete.success");
        MemoRepository.getInstance().deleteMemoBySlug(activity.memo.getSlug());
        activity.finish();
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {
        ToastUtils.show(error.message);
        // The report key and the "api_fail:" prefix label this failure for tracking.
        ToastUtils.report("memo_card.delete.fail", "api_fail:" + error.message);
        activity.finish();
    }
}

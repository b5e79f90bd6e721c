/*
 * Receives the server's reply to a newly sent memo. On success it bumps a Hawk counter, sets
 * TagManager.syncing, posts a TYPE_ADD event and hands the memo to the editor. On failure it shows
 * the message and keeps the text as a local memo.
 */
package app.memo;

import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * editor is told through onMemoSaved once the input can be cleared.
 */
public final class MemoSendCallback extends ApiCallback {
    public final MemoEditor.Callback editor;
    public final String content;
    public final List tags;

    /**
     * On failure the input is cleared and the text and tags go to MemoEditor.createLocalMemo.
     */
    public void handleError(ApiErrorMessage apiError) {
        ToastUtils.showToast(apiError.message);
        MemoEditor.Callback editorHost = editor;
        String str = this.content;
        List list = this.tags;
        // null means no server memo exists; the input is cleared before the text is stored
        // locally.
        editorHost.onMemoSaved(null);
        MemoEditor.createLocalMemo(str, list);
    }

    public void handleSuccess(Object obj) {
        Memo memo = (Memo) obj;
        TagManager.syncing = true;
        // The counter starts at 0 and grows by one per successful send.
        Hawk.put("KEY_RATTING_MEMO_COUNT", Integer.valueOf(((Integer) Hawk.get("KEY_RATTING_MEMO_COUNT", Integer.valueOf(0))).intValue() + 1));
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo, null));
        editor.onMemoSaved(memo);
    }

    public MemoSendCallback(MemoEditor.Callback editorHost, String str, List list) {
        this.editor = editorHost;
        this.content = str;
        this.tags = list;
    }
}

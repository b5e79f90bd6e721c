package app.memo;

import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.orhanobut.hawk.Hawk;

import app.api.ApiCallback;
import app.api.ApiError;
import app.ui.callback2.InputCallback;

import java.util.List;

import p.c.b.c_2;

/**
 * editor must be an InputCallback, because both handlers cast to it.
 */
public final class MemoSendCallback extends ApiCallback {
    public final MemoEditor.EditorHost editor;
    public final String content;
    public final List tags;

    /**
     * On failure the input is cleared and the text and tags go to MemoEditor.saveLocalMemo.
     */
    public void handleError(ApiError apiError) {
        ToastUtils.showToast(apiError.message);
        MemoEditor.EditorHost editorHost = editor;
        String str = this.content;
        List list = this.tags;
        InputCallback inputCallback = (InputCallback) editorHost;
        inputCallback.memoEditor.binding.inputCard.reset();
        inputCallback.memoEditor.binding.inputCard.editText.setText("");
        MemoEditor.saveLocalMemo(str, list);
    }

    public void handleSuccess(Object obj) {
        Memo memo = (Memo) obj;
        TagManager.syncing = true;
        // Adds one per successful send, starting from 0 when the key is absent.
        Hawk.put("KEY_RATTING_MEMO_COUNT", Integer.valueOf(((Integer) Hawk.get("KEY_RATTING_MEMO_COUNT", Integer.valueOf(0))).intValue() + 1));
        c_2.a().a(new MemoChangeEvent(100, memo, null));
        ((InputCallback) editor).onMemoSent(memo);
    }

    public MemoSendCallback(MemoEditor.EditorHost editorHost, String str, List list) {
        this.editor = editorHost;
        this.content = str;
        this.tags = list;
    }
}

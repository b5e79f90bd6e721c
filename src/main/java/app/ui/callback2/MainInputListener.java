/*
 * Handles the main input box's submit actions. The three-argument onDeploy sends the normalized
 * text and file ids to the server when a user is signed in. Without a user, it stores the text as
 * a local memo, saves it with Hawk and announces it on EventBus. The two-argument form delegates
 * to MemoEditor.createLocalMemo instead. Both forms hide the keyboard, clear the saved draft, may
 * show the login hint and collapse the input card.
 */
package app.ui.callback2;

import android.util.Log;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.fragment.MainFragment;
import com.elvaria.app.ui.view.InputBoxBase;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.util.KeyboardUtils;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;
import app.memo.LocalMemoStore;
import app.memo.MemoEditor;
import app.memo.MemoSendCallback;
import app.memo.TagManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainInputListener implements InputBoxBase.OnDeployListener {
    public final MainFragment fragment;

    public MainInputListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeploy(String content, List<Long> fileIds, List<String> tags) {
        KeyboardUtils.hideKeyboard(fragment.inputCard.editText);
        KeyboardUtils.hideKeyboard(fragment.getActivity());

        // Re-enables the deploy button and empties the editor; it is passed to MemoSendCallback
        // online and called directly offline.
        MemoEditor.Callback callback = new MemoEditor.Callback() {
            public void onMemoSaved(Memo memo) {
                fragment.inputCard.enableDeploy();
                fragment.inputCard.editText.setText("");
            }
        };
        String normalizedContent = MemoEditor.normalizeContent(content);
        if (User.getCurrent() != null) {
            // Only the normalized text is sent as the memo body; the raw content and tags go to
            // MemoSendCallback.
            ApiClient.getRetrofit().create(MemoAPI.class)
                    .createMemo(normalizedContent, "android", fileIds, null)
                    .enqueue(new MemoSendCallback(callback, content, tags));
        } else {
            Log.d("TrackUtil", "main_offline.post_click");
            LocalMemoStore localMemoStore = LocalMemoStore.getInstance();
            Memo memo = null;
            // without a user, at most 10 memos are kept locally
            if (localMemoStore.memos.size() < 10) {
                memo = new Memo();
                // The slug is "local_" plus a random double scaled to just under 2^31, e.g. 0.5
                // gives "local_1.0737418235E9".
                memo.setSlug("local_" + String.valueOf(Math.random() * 2.147483647E9));
                memo.setCreated_at(LocalMemoStore.dateFormat.format(new Date()));
                memo.setContent(normalizedContent);
                // The newest memo goes first, and then the whole list is rewritten under
                // KEY_LOCAL_MEMO.
                localMemoStore.memos.add(0, memo);
                Hawk.put("KEY_LOCAL_MEMO", localMemoStore.memos);

                EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo));

                for (String tag: localMemoStore.extractTags(normalizedContent)) {
                    // substring(1) drops the first character of each extracted tag before
                    // TagManager stores it.
                    TagManager.addTag(tag.substring(1));
                }
            }
            // When the local limit was already reached, memo is still null here, yet the callback
            // runs and clears the input.
            callback.onMemoSaved(memo);
        }
        // The draft is cleared on both paths, before any online request has completed.
        Hawk.put("KEY_MEMO_DRAFT", null);

        fragment.showLoginHintIfNeeded();
        fragment.inputCard.collapse();
    }

    @Override
    public void onDeploy(String content, List<String> tags) {
        KeyboardUtils.hideKeyboard(fragment.inputCard.editText);
        KeyboardUtils.hideKeyboard(fragment.getActivity());
        MemoEditor.createLocalMemo(content, tags);
        Hawk.put("KEY_MEMO_DRAFT", null);

        fragment.showLoginHintIfNeeded();
        fragment.inputCard.enableDeploy();
        fragment.inputCard.editText.setText("");
        fragment.inputCard.collapse();
    }
}

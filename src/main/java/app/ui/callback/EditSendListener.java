/*
 * Handles the input box's send action on the edit screen through two overloads. The four-argument
 * onDeploy saves an existing memo. With no current user it rewrites the matching memo in
 * LocalMemoStore, saves the list under KEY_LOCAL_MEMO and posts an edit event; with a signed-in
 * user it sends updateMemo with the file ids and passes the pinned flag to PinMemoCallback. The
 * two-argument overload saves only local-cache memos, rebuilding the memo and saving it through
 * MemoRepository. Both clear the edited flag, may finish the activity, delete the draft and
 * re-enable the input.
 */
package app.ui.callback;

import android.util.Log;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.activity.EditActivity;
import com.elvaria.app.ui.view.InputBoxBase;
import com.elvaria.app.util.DraftUtils;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.util.KeyboardUtils;

import app.memo.DateFormatter;
import app.memo.LocalMemoStore;
import app.memo.MemoEditor;
import app.memo.MemoRepository;
import app.memo.PinMemoCallback;
import app.memo.TagManager;
import app.memo.ToastUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditSendListener implements InputBoxBase.OnDeployListener {
    public final EditActivity activity;

    @Override
    public void onDeploy(String content, List<Long> fileIds, List<String> files) {
        KeyboardUtils.hideKeyboard(activity.inputBox.editText);
        String slug = activity.memo.getSlug();
        // The pinned state is read before the request is sent and handed to the callback.
        boolean pinned = activity.memo.isPinned();
        // Normalizing before the branch gives the local copy and the server the same text.
        content = MemoEditor.normalizeContent(content);
        if (User.getCurrent() == null) {
            Log.d("TrackUtil", "main_offline.edit_click");
            LocalMemoStore localMemoStore = LocalMemoStore.getInstance();
            // Linear search by slug that stops at the first match. If no memo matches, nothing is
            // saved or posted, but the draft is still deleted below.
            for (Memo m : localMemoStore.memos) {
                if (slug.equals(m.getSlug())) {
                    m.setContent(content);
                    m.set_content(null);
                    // The whole list is written back, not just the edited memo.
                    Hawk.put("KEY_LOCAL_MEMO", localMemoStore.memos);
                    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, m));
                    break;
                }
            }
        } else {
            com.elvaria.app.api.ApiClient
                    .getRetrofit()
                    .create(com.elvaria.app.api.MemoAPI.class)
                    .updateMemo(slug, content, "android", fileIds)
                    .enqueue(new PinMemoCallback(pinned));
        }
        activity.inputBox.edited = false;
        // finish() does not end this method, so the draft delete and the re-enabling below still
        // run.
        if (activity.finishOnDeploy)
            activity.finish();
        Log.d("TrackUtil", "edit.send_click");
        DraftUtils.deleteDraft(activity.memo.getSlug());
        InputBoxBase inputBox = activity.inputBox;
        inputBox.btnDeploy.setEnabled(true);
        inputBox.editText.setEnabled(true);
    }

    @Override
    public void onDeploy(String content, List<String> files) {
        // A memo that is not a local cache is not saved: it stays marked as edited, a login prompt
        // is shown and the screen closes.
        if (!activity.memo.isLocalCache()) {
            activity.inputBox.edited = true;
            ToastUtils.show(activity.getString(R.string.login_first));
            activity.finish();
        } else {
            KeyboardUtils.hideKeyboard(activity.inputBox.editText);
            String slug = activity.memo.getSlug();
            content = MemoEditor.normalizeContent(content);
            // A new Memo replaces the old one. Only the slug, a created_at for the current time,
            // the content and the files (copied to cache, then converted) are set before saveMemo.
            Memo memo = new Memo();
            memo.setSlug(slug);
            memo.setCreated_at(MemoEditor.DATE_FORMAT.format(new Date()));
            memo.setContent(content);
            List<String> cachedFiles = MemoEditor.copyFilesToCache(files);
            memo._files = DateFormatter.toFileList(cachedFiles);
            MemoRepository.getInstance().saveMemo(memo);
            // Sets the shared TagManager.syncing flag, as the other memo and tag callbacks here do
            // after a change.
            TagManager.syncing = true;
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo));
            activity.inputBox.edited = false;
            if (activity.finishOnDeploy)
                activity.finish();
            Log.d("TrackUtil", "edit.send_click");
            DraftUtils.deleteDraft(activity.memo.getSlug());
            activity.inputBox.enableDeploy();
        }

    }

    public EditSendListener(EditActivity activity) {
        this.activity = activity;
    }
}

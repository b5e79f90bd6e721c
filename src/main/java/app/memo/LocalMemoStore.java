/*
 * Holds the memos written without an account in one list, persisted through Hawk under
 * KEY_LOCAL_MEMO; each change rewrites the whole list and posts a MemoChangeEvent. syncMemos sends
 * one createMemo request per memo. Each reply lands in syncedMemos or failedMemos, and
 * checkSyncDone acts once their sizes add up to the list size: it drops the synced memos and saves
 * what is left.
 */
package app.memo;

import android.text.TextUtils;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LocalMemoStore {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static LocalMemoStore instance;

    public List<Memo> memos = new ArrayList<>();
    public List<Memo> syncedMemos = new ArrayList<>();
    public List<Memo> failedMemos = new ArrayList<>();

    /**
     * The list is loaded from Hawk only on the first call; an absent key yields a fresh empty
     * list.
     */
    public static LocalMemoStore getInstance() {
        if (instance == null) {
            instance = new LocalMemoStore();
            instance.memos = Hawk.get("KEY_LOCAL_MEMO");
            if (instance.memos == null) {
                instance.memos = new ArrayList<>();
            }
        }
        return instance;
    }

    public List<Memo> getMemos() {
        return searchMemos(null);
    }

    public List<Memo> searchMemos(String search) {
        // Null or empty search returns the stored list itself, so callers see later changes to it;
        // matching below is case-sensitive.
        if (TextUtils.isEmpty(search)) {
            return memos;
        }
        List<Memo> filteredMemos = new ArrayList<>();
        for (Memo m : memos) {
            if (m.getContent()!=null && m.getContent().contains(search)) {
                filteredMemos.add(m);
            }
        }
        return filteredMemos;
    }

    /**
     * Keeps a memo written without a user, newest first; at most 10 are kept, as MainInputListener does.
     */
    public void addLocalMemo(String content) {
        // At 10 memos a new one is dropped without any event or message.
        if (memos.size() >= 10) {
            return;
        }
        Memo memo = new Memo();
        // The slug has the form "local_" plus a random double, for example local_1.2345678E9;
        // uniqueness rests only on chance.
        memo.setSlug("local_" + String.valueOf(Math.random() * 2.147483647E9));
        memo.setCreated_at(dateFormat.format(new java.util.Date()));
        memo.setContent(content);
        memos.add(0, memo);
        Hawk.put("KEY_LOCAL_MEMO", memos);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo));
        // substring(1) strips the leading '#' before the name is registered with TagManager.
        for (String tag : extractTags(content)) {
            TagManager.addTag(tag.substring(1));
        }
    }

    /**
     * Replaces the content of the local memo with this slug, as EditSendListener does without a user.
     */
    public void editLocalMemo(String slug, String content) {
        // Only the first memo with the slug is changed; a null slug throws.
        for (Memo m : memos) {
            if (slug.equals(m.getSlug())) {
                m.setContent(content);
                m.set_content(null);
                Hawk.put("KEY_LOCAL_MEMO", memos);
                EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, m));
                break;
            }
        }
    }

    public void removeMemo(Memo memo) {
        memos.remove(memo);
        Hawk.put("KEY_LOCAL_MEMO", memos);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, memo));
    }

    /**
     * With an empty list no request is sent, so checkSyncDone never runs and callback is never
     * called. The list must not change until every reply has arrived.
     */
    public void syncMemos(Runnable callback) {
        syncedMemos.clear();
        failedMemos.clear();
        for (Memo memo : memos) {
            ApiClient.getRetrofit()
                    .create(MemoAPI.class)
                    .createMemo(memo.getContent(), "android", null, memo.getCreated_at())
                    .enqueue(new ApiCallback() {
                        @Override
                        public void handleSuccess(Object result1) {
                            syncedMemos.add(memo);
                            checkSyncDone(LocalMemoStore.this, callback);
                        }

                        @Override
                        public void handleError(ApiErrorMessage err) {
                            failedMemos.add(memo);
                            checkSyncDone(LocalMemoStore.this, callback);
                        }
                    });
        }
    }

    public static void checkSyncDone(LocalMemoStore store, Runnable callback) {
        // Example: 3 memos, 2 succeed and 1 fails; on the third reply i is 3, the 2 are removed, 1
        // is saved, sync_failed is shown and callback does not run.
        int i = store.syncedMemos.size() + store.failedMemos.size();
        if (i == store.memos.size()) {
            store.memos.removeAll(store.syncedMemos);
            Hawk.put("KEY_LOCAL_MEMO", store.memos);
            if (store.failedMemos.size() == 0) {
                ToastUtils.showToast(String.format(App.instance.getString(R.string.synced_memos_tip), store.syncedMemos.size()));
                callback.run();
            } else {
                ToastUtils.showToastRes(R.string.sync_failed);
            }
        }
    }


    public final List<String> extractTags(String content) {
        // A tag is '#' followed by characters other than whitespace, '#' and '<', so "#a#b" yields
        // "#a" and "#b"; matches inside the ranges from Memo.markLinks are skipped.
        Pattern pattern = Pattern.compile("#[^\\s#<]+");
        Matcher matcher = pattern.matcher(content);
        int[] range = Memo.markLinks(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            String tag = matcher.group();
            if (!Memo.isInRange(matcher.start(), matcher.end(), range)) {
                tags.add(tag);
            }
        }
        return tags;
    }
}

package com.elvaria.app.util;

import com.elvaria.app.App;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.BaseApiListener;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.StoreFile;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemoDB {
    /**
     * Created on the first getInstance call and reused after that, so every caller shares one box
     * and the sync state fields further down.
     */
    private static MemoDB instance;

    private Box<Memo> memoBox;

    private MemoDB() {
        memoBox = ObjectBox.get().boxFor(Memo.class);
    }

    public static MemoDB getInstance() {
        if (instance == null) {
            instance = new MemoDB();
        }
        return instance;
    }

    public void addOrEdit(Memo memo) {
        // An earlier record with the same slug donates its id, so put replaces that row instead of
        // adding a second one; with no match the memo's own id is kept.
        Memo target = memoBox.query().equal(Memo_.slug, memo.getSlug()).build().findFirst();
        if (target != null) {
            memo.id = target.id;
        }
        // The insert time is the value clearOld compares against, so any memo written here counts
        // as fresh for another seven days.
        memo.setInsertTime(System.currentTimeMillis());
        memo.prepareForDB();
        memoBox.put(memo);
    }

    public void addAll(List<Memo> memos) {
        for(Memo memo : memos) {
            addOrEdit(memo);
        }
    }

    public void delete(Long memoId) {
        // Ids of zero or below are skipped, so a memo that was never stored is not passed to
        // remove.
        if (memoId > 0) {
            memoBox.remove(memoId);
        }
    }

    public void delete(String slug) {
        // If several records share the slug, only the one with the latest created_at is removed.
        Memo memo = memoBox.query().equal(Memo_.slug, slug).orderDesc(Memo_.created_at).build().findFirst();
        if (memo != null) {
            memoBox.remove(memo.id);
        }
    }

    public void clear() {
        memoBox.removeAll();
    }

    public void clearOld() {
        // Seven days in milliseconds is 604,800,000, which still fits in an int, so the product is
        // exact before it is subtracted from the long clock value.
        long lastWeek = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        List<Memo> list = memoBox.query().less(Memo_.insertTime, lastWeek).build().find();
        memoBox.remove(list);
    }

    public List<Memo> getAll() {
        return memoBox.query().orderDesc(Memo_.created_at).build().find();
    }

    public List<Memo> getAll(String ids) {
        // The argument is a comma-separated list of slugs, for example "a,b" matches records whose
        // slug is a or b, newest created_at first.
        String [] mIdArray = ids.split(",");
        return memoBox.query().in(Memo_.slug, mIdArray).orderDesc(Memo_.created_at).build().find();
    }

    /**
     * 获取未登录过程中产生的数据
     */
    public List<Memo> getLocal() {
        return memoBox.query()
                .startsWith(Memo_.slug, "default_")
                .or()
                .startsWith(Memo_.slug, "local_")
                .build().find();
    }

    public Memo get(String slug) {
        Memo memo = memoBox.query().equal(Memo_.slug, slug).orderDesc(Memo_.created_at).build().findFirst();
        // decodeDB is applied only on this path, so lists from getAll, getLocal and the searches
        // are returned as stored.
        if (memo != null) {
            memo.decodeDB();
            return memo;
        }
        return null;
    }

    /**
     * 当前是否处于同步过程中
     */
    private boolean isSyncing = false;

    /**
     * 同步状态的回调，用于监听同步过程中单个和所有memo同步结束之后
     */
    public interface MemoSyncCallback {
        /**
         * 单个memo同步结束的回调
         * @param lSlug 同步前的memo对应的本地 slug
         * @param rMemo 同步完毕后的memo对应的服务端返回数据
         */
        void onSyncComplete(String lSlug, Memo rMemo);

        /**
         * 当前批次所有memo同步结束的回调
         */
        void onAllComplete();
    }

    /**
     * 将之前没有同步至服务器时保存在本地的memo（连同附件）发送至服务端
     */
    public boolean sync(final MemoSyncCallback callback) {
        //如果当前正在处于同步过程中，直接返回，避免数据库的数据可能被重复上传
        if (isSyncing) {
            // Returning false here means no new batch was started; the running batch keeps its own
            // callback.
            return false;
        } else {
            isSyncing = true;
        }
        // Same selection as getLocal: records that still carry a local slug prefix.
        List<Memo> list = memoBox.query()
                .startsWith(Memo_.slug, "default_")
                .or()
                .startsWith(Memo_.slug, "local_")
                .build().find();
        toDoCount = list.size();
        if (toDoCount > 0) {            //如果当前批次存在现要操作的数据，标记任务开始
            isSyncing = true;
        } else {                        //否则直接结束任务
            // With nothing to send, the flag is reset and onAllComplete is not called, so the
            // caller sees false and no callbacks.
            isSyncing = false;
        }
        for (final Memo memo : list) {
            // A memo with no attachments goes straight to the API with null file ids.
            if (memo._files == null) {
                sync(memo, null, callback);
                continue;
            }
            final String[] urls = memo._files.split(",");
            // Clears ids gathered for this memo in an earlier run, so the size check below counts
            // only this run's uploads.
            fileIdMap.remove(memo.id);
            final boolean[] failed = {false};
            for (final String originUrl : urls) {
                final String url = originUrl.startsWith("/") ? "file://" + originUrl : originUrl;
                final Memo finalMemo = memo;
                UploadUtils.upload(url, new UploadUtils.UploadCallback() {
                    @Override
                    public void onComplete(String filePath, StoreFile data) {
                        if (fileIdMap.get(finalMemo.id) != null) {
                            fileIdMap.get(finalMemo.id).add(data.getId());
                        } else {
                            List<Long> fList = new ArrayList<>();
                            fList.add(data.getId());
                            fileIdMap.put(finalMemo.id, fList);
                        }
                        urlIdMap.put(url, data.getId());
                        // Uploads can finish in any order; once the count equals the number of
                        // URLs, the ids are rebuilt in the order the files are listed in _files.
                        if (fileIdMap.get(finalMemo.id).size() == urls.length) {
                            List<Long> fileIds = new ArrayList<>();
                            for (String str : urls) {
                                String fileUrl = str.startsWith("/") ? "file://" + str : str;
                                fileIds.add(urlIdMap.get(fileUrl));
                            }
                            sync(finalMemo, fileIds, callback);
                        }
                    }

                    @Override
                    public void onFail(String filePath, String message) {
                        // One failed upload ends this memo for the batch; it keeps its local slug.
                        if (!failed[0]) {
                            failed[0] = true;
                            toDoCount--;
                            if (toDoCount == 0) {
                                isSyncing = false;
                                if (callback != null) {
                                    callback.onAllComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgress(String filePath, float percent) {
                    }
                });
            }
        }
        // True only when a batch was started with at least one memo to send.
        return isSyncing;
    }

    /**
     * Memos still pending in the current batch; each one lowers it exactly once, on API success,
     * on API failure or on its first failed upload.
     */
    int toDoCount = -1;
    /**
     * Maps a memo's local id to the file ids uploaded for it so far.
     */
    HashMap<Long, List<Long>> fileIdMap = new HashMap<>();
    /**
     * Maps an upload URL to its server file id; it is shared across memos and never cleared here.
     */
    HashMap<String, Long> urlIdMap = new HashMap<>();

    /**
     * Posts one memo with its original created_at, so the server copy keeps the time the memo was
     * written offline.
     */
    private void sync(final Memo mark, List<Long> fileIds, final MemoSyncCallback callback) {
        ApiClient.getInstance().create(MemoAPI.class).create(mark.getContent(), "android", fileIds, mark.getCreated_at()).enqueue(new BaseApiListener<Memo>() {
            @Override
            protected void onApiSuccess(Memo data) {
                if (callback != null) {
                    // The callback receives the local slug before the record is overwritten, so
                    // listeners can still find the old entry.
                    callback.onSyncComplete(mark.getSlug(), data);
                }
                // Giving the server copy the local id makes addOrEdit overwrite the local row,
                // unless a record with the server slug already exists, whose id then wins.
                data.id = mark.id;
                MemoDB.getInstance().addOrEdit(data);
                toDoCount--;
                if (toDoCount == 0) {
                    isSyncing = false;
                    if (callback != null) {
                        callback.onAllComplete();
                    }
                    // The cache folder is deleted only when the last memo of the batch succeeds,
                    // not when the batch ends on a failure.
                    FileUtils.delete(App.getInstance().getExternalFilesDir(null)+"/cache/");      //同步完成之后删除缓存文件
                }
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {
                toDoCount--;
                if (toDoCount == 0) {
                    isSyncing = false;
                    if (callback != null) {
                        callback.onAllComplete();
                    }
                }
            }
        });
    }

    public List<Memo> searchTag(String tag) {
        // This is a substring match, so the tag "work" also matches "#workout".
        return memoBox.query().contains(Memo_.content, "#" + tag).orderDesc(Memo_.created_at).build().find();
    }

    public List<Memo> searchContent(String key) {
        return memoBox.query().contains(Memo_.content, key).orderDesc(Memo_.created_at).build().find();
    }

    public boolean isSyncing() {
        return isSyncing;
    }
}

package app.memo;

import com.elvaria.app.App;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.fragment.RefreshCallback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import app.ui.callback2.ReplaceMemoRunnable;
import app.ui.callback2.StartRefreshRunnable;

import io.objectbox.Box;

import io.objectbox.Cursor;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemoRepository {

    public static MemoRepository instance;
    public Box<Memo> memoBox = ToastUtils.boxStore.boxFor(Memo.class);
    public static final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * syncing stops uploadAll from overlapping itself. pendingCount counts memos still awaiting a
     * createMemo answer and is -1 before the first upload.
     */
    public boolean syncing = false;
    public int pendingCount = -1;
    public HashMap<Long, List<Long>> fileIdsByMemo = new HashMap<>();
    public HashMap<String, Long> fileIdsByPath = new HashMap<>();

    public MemoRepository() {
        memoBox = ToastUtils.boxStore.boxFor(Memo.class);
    }

    public static MemoRepository getInstance() {
        if (instance == null) {
            instance = new MemoRepository();
        }
        return instance;
    }

    /**
     * Returns null when no memo has the slug. A found memo is decoded with decodeDB before it is
     * returned.
     */
    public Memo getMemoBySlug(String slug) {
        QueryBuilder<Memo> query = memoBox.query();
        query.equal(Memo_.slug, slug, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        query.order(Memo_.created_at);
        Memo m = query.build().findFirst();
        if(m!=null){
            m.decodeDB();
            return m;
        }
        return null;
    }

    public void deleteMemoBySlug(String slug) {
        QueryBuilder<Memo> query = memoBox.query();
        query.equal(Memo_.slug, slug, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        query.order(Memo_.created_at);
        Memo m = query.build().findFirst();
        if(m!=null) {
            memoBox.remove(m.id);
        }
    }

    /**
     * Saving is keyed by slug: a memo whose slug is already stored keeps that row's id instead of
     * getting a new one. The insert time is refreshed on every save.
     */
    public void saveMemo(Memo m) {
        QueryBuilder<Memo> query = memoBox.query();
        query.equal(Memo_.slug, m.getSlug(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
        Memo existing = query.build().findFirst();
        if (existing != null) {
            m.id = existing.id;
        }
        m.setInsertTime(System.currentTimeMillis());
        m.prepareForDB();
        memoBox.put(m);
    }

    public void deleteMemo(Long memoId) {
        // Ids of 0 or less are ignored, and a null id throws on unboxing.
        if (memoId > 0) {
            memoBox.remove(memoId);
        }
    }

    public void saveMemos(List<Memo> memos) {
        for (Memo m : memos) {
            saveMemo(m);
        }
    }

    /**
     * Returns false if an upload is already running. Otherwise it returns true only when at least
     * one memo is being sent, which means a refresh will follow.
     */
    public boolean uploadAll(SyncCallback callback) {
        if (syncing) {
            return false;
        }
        syncing = true;
        QueryBuilder<Memo> query = memoBox.query();
        query.startsWith(Memo_.slug, "default_", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        query.or();
        query.startsWith(Memo_.slug, "local_", QueryBuilder.StringOrder.CASE_INSENSITIVE);
        List<Memo> all = query.build().find();
        // This is set before any request starts, so the callbacks can count it down to zero.
        pendingCount = all.size();
        if (pendingCount > 0) {
            syncing = true;
        } else {
            syncing = false;
        }
        for (Memo memo : all) {
            // _files holds comma-separated paths. A memo without files is sent at once, and one
            // with files is sent after every file has uploaded.
            String[] paths = memo._files == null ? null : memo._files.split(",");
            if (paths == null) {
                uploadMemo(memo, null, callback);
            } else {
                for (String p : paths) {
                    if (p.startsWith("/")) {
                        p = "file://" + p;
                    }
                    String finalPath = p;
                    FileUploader.upload(p, new FileUploader.UploadCallback() {

                        @Override
                        public void onSuccess(String name, StoreFile file) {
                            List<Long> ids = fileIdsByMemo.get(memo.id) != null ? fileIdsByMemo.get(memo.id) : new ArrayList<>();
                            ids.add(file.getId());
                            fileIdsByMemo.put(memo.id, ids);
                            fileIdsByPath.put(finalPath, file.getId());
                            // Once every path has an id, the ids are rebuilt in path order, since
                            // uploads can finish in any order. For example, with paths a and b
                            // where b finishes first, the list holds [idB, idA] but fileIds is
                            // [idA, idB].
                            if (fileIdsByMemo.get(memo.id).size() == paths.length) {
                                ArrayList<Long> fileIds = new ArrayList<>();
                                for (String s : paths) {
                                    String finalPath = s;
                                    if (s.startsWith("/")) {
                                        finalPath = "file://" + s;
                                    }
                                    fileIds.add(fileIdsByPath.get(finalPath));
                                }
                                uploadMemo(memo, fileIds, callback);
                            }
                        }

                        @Override
                        public void onFailure(String error) {

                        }

                        @Override
                        public void onProgress(String path, float progress) {

                        }
                    });
                }
            }
        }
        return syncing;
    }

    /**
     * callback must be a RefreshCallback, because any other SyncCallback throws ClassCastException
     * here.
     */
    public final void uploadMemo(Memo memo, List<Long> fileIds, SyncCallback callback) {
        MemoAPI memoApi = ApiClient.getRetrofit().create(MemoAPI.class);
        memoApi.createMemo(memo.getContent(), "android", fileIds, memo.getCreated_at())
                .enqueue(new ApiCallback() {
                    @Override
                    public void handleSuccess(Object result) {
                        Memo serverMemo = (Memo) result;
                        if (callback != null) {
                            RefreshCallback refreshCallback = (RefreshCallback) callback;
                            refreshCallback.fragment.handler.postDelayed(new ReplaceMemoRunnable(refreshCallback, memo.getSlug(), serverMemo), 10L);
                        }
                        // Giving the server memo the local id makes saveMemo overwrite the local
                        // row.
                        serverMemo.id = memo.id;
                        MemoRepository.getInstance().saveMemo(serverMemo);
                        // The last answer, success or error, ends the sync and schedules a refresh
                        // 1000 ms later. The cache directory is cleared only when that last answer
                        // is a success.
                        if (--pendingCount == 0) {
                            syncing = false;
                            if (callback != null) {
                                RefreshCallback refreshCallback = (RefreshCallback) callback;
                                refreshCallback.fragment.handler.postDelayed(new StartRefreshRunnable(refreshCallback), 1000L);
                            }
                            String cacheDir = App.instance.getExternalFilesDir(null) + "/cache/";
                            try {
                                File cache = new File(cacheDir);
                                if (cache.exists()) {
                                    if (cache.isFile()) {
                                        ToastUtils.deleteFile(cacheDir);
                                    } else {
                                        ToastUtils.deleteDirectory(cacheDir);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void handleError(ApiErrorMessage err) {
                        if (--pendingCount == 0) {
                            syncing = false;
                            if (callback != null) {
                                RefreshCallback refreshCallback = (RefreshCallback) callback;
                                refreshCallback.fragment.handler.postDelayed(new StartRefreshRunnable(refreshCallback), 1000L);
                            }
                        }
                    }
                });
    }

    /**
     * Callers pass a RefreshCallback, which uploadMemo casts to.
     */
    public interface SyncCallback {

    }
}

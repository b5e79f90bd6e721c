package app.memo;

import com.elvaria.app.ui.activity.tag.TagSortManager;

import com.elvaria.app.App;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.MemoListWithCount;
import com.elvaria.app.data.MonthStat;
import com.elvaria.app.data.Sort;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.event.RefreshTagEvent;
import com.elvaria.app.event.SearchEvent;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.ui.fragment.RefreshCallback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.TagApi;
import app.ui.callback2.ReplaceMemoRunnable;
import app.ui.callback2.StartRefreshRunnable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.orhanobut.hawk.Hawk;

import io.objectbox.Box;

import io.objectbox.Cursor;
import io.objectbox.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /**
     * Timestamps as the server and MemoEditor write them.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * The memos the last removeTagAndMemos took out, for undoDelete.
     */
    public List<Memo> lastRemoved = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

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
                boolean[] failed = {false};
                // Ids from an earlier, failed try of this memo are not counted again.
                fileIdsByMemo.remove(memo.id);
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
                            if (failed[0]) {
                                return;
                            }
                            failed[0] = true;
                            if (--pendingCount == 0) {
                                syncing = false;
                                if (callback != null) {
                                    RefreshCallback refreshCallback = (RefreshCallback) callback;
                                    refreshCallback.fragment.handler.postDelayed(new StartRefreshRunnable(refreshCallback), 1000L);
                                }
                            }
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
     * Memos stored under the given slugs, in the order of the slugs. Unknown slugs are skipped.
     */
    public List<Memo> getMemosBySlugs(String... slugs) {
        List<Memo> result = new ArrayList<>();
        if (slugs == null) {
            return result;
        }
        for (String slug : slugs) {
            Memo m = slug == null ? null : getMemoBySlug(slug);
            if (m != null) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * Stored memos that are not deleted.
     */
    private List<Memo> getAllMemos() {
        return memoBox.query().isNull(Memo_.deleted_at).build().find();
    }

    public long getMemoCount() {
        return memoBox.query().isNull(Memo_.deleted_at).build().count();
    }

    /**
     * True when the memo content holds #searchName or one of its sub tags (#searchName/...).
     */
    private boolean hasTag(Memo memo, String searchName) {
        if (memo.getContent() == null || searchName == null) {
            return false;
        }
        for (String tag : LocalMemoStore.getInstance().extractTags(memo.getContent())) {
            String name = DateUtils.toSearchName(tag);
            if (searchName.equals(name) || name.startsWith(searchName + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stored memos (not deleted, decoded) tagged with searchName or one of its sub tags.
     */
    private List<Memo> getTagMemos(String searchName) {
        QueryBuilder<Memo> query = memoBox.query();
        query.contains(Memo_.content, "#" + searchName, QueryBuilder.StringOrder.CASE_SENSITIVE);
        query.isNull(Memo_.deleted_at);
        List<Memo> result = new ArrayList<>();
        for (Memo m : query.build().find()) {
            if (hasTag(m, searchName)) {
                m.decodeDB();
                result.add(m);
            }
        }
        return result;
    }

    public long getTagMemoCount(String searchName) {
        return getTagMemos(searchName).size();
    }

    /**
     * The user's tags (TagManager: synced tags when signed in, tags of the local memos otherwise).
     */
    public List<Tag> getTags() {
        return TagManager.getUserTags();
    }

    /**
     * One root-level wrapper per top-level tag name, in the order the tags come.
     */
    public List<TagWrapper> getTagList() {
        List<TagWrapper> result = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Tag tag : getTags()) {
            if (tag.getName() == null) {
                continue;
            }
            String name = tag.getName().split("/")[0];
            if (name.isEmpty() || names.contains(name)) {
                continue;
            }
            names.add(name);
            TagWrapper wrapper = new TagWrapper();
            wrapper.originName = name;
            wrapper.displayName = name;
            wrapper.searchName = name;
            wrapper.tag = tag;
            result.add(wrapper);
        }
        // the order saved on the tag sort screen first; tags it does not hold keep their order after
        result.sort(java.util.Comparator.comparingInt(w -> {
            int index = TagSortManager.INSTANCE.onlyOnTagGridFragment_getTagIndex(w.searchName);
            return index < 0 ? Integer.MAX_VALUE : index;
        }));
        return result;
    }

    /**
     * Pins the tag in TagManager.pinnedTags (cached as syncTags caches it) and, when signed in, on
     * the server.
     */
    public void pinTag(String searchName) {
        Tag tag = new Tag();
        tag.setName(searchName);
        if (!TagManager.pinnedTags.contains(tag)) {
            TagManager.pinnedTags.add(tag);
        }
        Hawk.put("KEY_CACHE_USER_PIN_TAGS", TagManager.pinnedTags);
        if (User.getCurrent() != null) {
            ApiClient.getRetrofit().create(TagApi.class).pinTag(searchName).enqueue(new ApiCallback<Tag>() {
            });
        }
    }

    public void unpinTag(String searchName) {
        Tag tag = new Tag();
        tag.setName(searchName);
        TagManager.pinnedTags.remove(tag);
        Hawk.put("KEY_CACHE_USER_PIN_TAGS", TagManager.pinnedTags);
        if (User.getCurrent() != null) {
            ApiClient.getRetrofit().create(TagApi.class).unpinTag(searchName).enqueue(new ApiCallback<Void[]>() {
            });
        }
    }

    /**
     * Renames the tag and its sub tags in the stored memos and in TagManager's lists, then posts
     * RefreshTagEvent as the server rename does.
     */
    public void renameTagLocally(String currentName, String targetName) {
        String pattern = "#" + Pattern.quote(currentName) + "(?=[/\\s#<]|$)";
        for (Memo m : getTagMemos(currentName)) {
            m.setContent(m.getContent().replaceAll(pattern, Matcher.quoteReplacement("#" + targetName)));
            saveMemo(m);
        }
        for (List<Tag> tags : Arrays.asList(TagManager.userTags, TagManager.pinnedTags)) {
            for (Tag tag : tags) {
                String name = tag.getName();
                if (name != null && (name.equals(currentName) || name.startsWith(currentName + "/"))) {
                    tag.setName(targetName + name.substring(currentName.length()));
                }
            }
        }
        Hawk.put("KEY_CACHE_USERTAGS", TagManager.userTags);
        Hawk.put("KEY_CACHE_USER_PIN_TAGS", TagManager.pinnedTags);
        EventBus.getDefault().post(new RefreshTagEvent(currentName, targetName));
    }

    /**
     * Deletes only the tags: each name of tagList (the tag and its sub tags) is taken out of the
     * stored memos' text and of TagManager's lists. The memos stay. onDone runs afterwards.
     */
    public void deleteTagLocally(String searchName, List<String> tagList, Runnable onDone) {
        for (Memo m : getTagMemos(searchName)) {
            String content = m.getContent();
            for (String name : tagList) {
                content = content.replaceAll("#" + Pattern.quote(name) + "(?=[\\s#<]|$)", "");
            }
            m.setContent(content);
            saveMemo(m);
        }
        removeTagNames(searchName);
        EventBus.getDefault().post(new RefreshTagEvent(null, null));
        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Takes the tag and its sub tags out of TagManager's lists and their caches.
     */
    private void removeTagNames(String searchName) {
        for (List<Tag> tags : Arrays.asList(TagManager.userTags, TagManager.pinnedTags)) {
            Iterator<Tag> it = tags.iterator();
            while (it.hasNext()) {
                String name = it.next().getName();
                if (name != null && (name.equals(searchName) || name.startsWith(searchName + "/"))) {
                    it.remove();
                }
            }
        }
        Hawk.put("KEY_CACHE_USERTAGS", TagManager.userTags);
        Hawk.put("KEY_CACHE_USER_PIN_TAGS", TagManager.pinnedTags);
    }

    /**
     * Deletes the tag with its memos, on the executor: the memos leave the store and, when synced,
     * are deleted on the server (a restorable delete). They are kept for undoDelete. onDone runs on
     * the main thread.
     */
    public void removeTagAndMemos(String searchName, Runnable onDone) {
        executor.execute(() -> {
            List<Memo> memos = getTagMemos(searchName);
            lastRemoved = memos;
            for (Memo m : memos) {
                memoBox.remove(m.id);
                if (!m.isLocalCache() && User.getCurrent() != null) {
                    ApiClient.getRetrofit().create(MemoAPI.class).delete(m.getSlug()).enqueue(new ApiCallback<String>() {
                    });
                }
            }
            mainHandler.post(() -> {
                removeTagNames(searchName);
                if (onDone != null) {
                    onDone.run();
                }
            });
        });
    }

    /**
     * Puts back the memos the last removeTagAndMemos took out, restores them on the server, then
     * syncs tags and refreshes the lists.
     */
    public void undoDelete() {
        List<Memo> memos = lastRemoved;
        lastRemoved = new ArrayList<>();
        for (Memo m : memos) {
            m.id = 0;
            saveMemo(m);
            if (!m.isLocalCache() && User.getCurrent() != null) {
                ApiClient.getRetrofit().create(MemoAPI.class).restoreMemo(m.getSlug()).enqueue(new ApiCallback<Memo>() {
                });
            }
        }
        sync(true, false);
        refresh();
    }

    /**
     * Syncs the tags (TagManager.syncTags) and/or uploads the local memos, then refreshes the lists.
     */
    public void sync(boolean tags, boolean memos) {
        if (tags) {
            TagManager.syncTags(null);
        }
        if (memos) {
            uploadAll(null);
            refresh();
        }
    }

    /**
     * Asks the memo lists to reload (their SearchEvent subscribers refresh).
     */
    public void refresh() {
        EventBus.getDefault().post(new SearchEvent());
    }

    /**
     * True while memos are uploading or tags are syncing.
     */
    public boolean isSyncing() {
        return syncing || TagManager.syncing;
    }

    /**
     * True while the local memos are being moved to the cloud (uploadAll running).
     */
    public boolean isMigrating() {
        return syncing;
    }

    /**
     * Days since the signed-in user registered, 0 when signed out.
     */
    public int getRegisteredDays() {
        User user = User.getCurrent();
        return user == null ? 0 : user.getDays();
    }

    /**
     * Memo counts for the last days days, oldest first and ending today; date reads "yyyy/MM/dd".
     */
    public List<Stat.DailyMemoStat> getDailyStats(int days) {
        Map<String, Integer> counts = countByDay(getAllMemos());
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1 - days);
        List<Stat.DailyMemoStat> result = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            Stat.DailyMemoStat stat = new Stat.DailyMemoStat();
            stat.setDate(dayFormat.format(day.getTime()));
            Integer count = counts.get(stat.getDate());
            stat.setCount(count == null ? 0 : count);
            result.add(stat);
            day.add(Calendar.DATE, 1);
        }
        return result;
    }

    /**
     * Memos per day keyed "yyyy/MM/dd", read from created_at ("yyyy-MM-dd HH:mm:ss").
     */
    private Map<String, Integer> countByDay(List<Memo> memos) {
        Map<String, Integer> counts = new HashMap<>();
        for (Memo m : memos) {
            if (m.getCreated_at() == null) {
                continue;
            }
            String date = m.getCreated_at().split(" ")[0].replace("-", "/");
            counts.put(date, counts.get(date) == null ? 1 : counts.get(date) + 1);
        }
        return counts;
    }

    /**
     * One MonthStat per month ("yyyy-MM") that has memos: words written, the most words of one
     * day, and the memo count of each day that has memos.
     */
    public List<MonthStat> getMonthStats() {
        Map<String, List<Memo>> byMonth = new TreeMap<>();
        for (Memo m : getAllMemos()) {
            if (m.getCreated_at() == null || m.getCreated_at().length() < 7) {
                continue;
            }
            String month = m.getCreated_at().substring(0, 7);
            if (byMonth.get(month) == null) {
                byMonth.put(month, new ArrayList<>());
            }
            byMonth.get(month).add(m);
        }
        List<MonthStat> result = new ArrayList<>();
        for (Map.Entry<String, List<Memo>> entry : byMonth.entrySet()) {
            long wordCount = 0;
            Map<String, Long> wordsByDay = new HashMap<>();
            for (Memo m : entry.getValue()) {
                int words = DateUtils.countWords(m.getContent());
                wordCount += words;
                String date = m.getCreated_at().split(" ")[0];
                wordsByDay.put(date, (wordsByDay.get(date) == null ? 0 : wordsByDay.get(date)) + words);
            }
            long dayMost = 0;
            for (long words : wordsByDay.values()) {
                dayMost = Math.max(dayMost, words);
            }
            List<Stat.DailyMemoStat> stats = new ArrayList<>();
            for (Map.Entry<String, Integer> day : new TreeMap<>(countByDay(entry.getValue())).entrySet()) {
                Stat.DailyMemoStat stat = new Stat.DailyMemoStat();
                stat.setDate(day.getKey());
                stat.setCount(day.getValue());
                stats.add(stat);
            }
            result.add(new MonthStat(entry.getKey(), wordCount, dayMost, stats));
        }
        return result;
    }

    /**
     * Reads a page of stored memos on the executor and hands it to callback on the main thread.
     * query keeps memos containing any of its space-separated words; tag keeps memos with that tag
     * (or a sub tag); startDate/endDate ("yyyy-MM-dd") bound created_at; deleted picks the deleted
     * memos instead of the live ones. totalCount is the count of all matches when countTotal is
     * set, the page size otherwise.
     */
    public void queryMemos(int offset, int limit, String query, String tag, String startDate, String endDate,
                           boolean deleted, boolean countTotal, Sort sort, MemoListCallback callback) {
        executor.execute(() -> {
            QueryBuilder<Memo> builder = memoBox.query();
            if (deleted) {
                builder.notNull(Memo_.deleted_at);
            } else {
                builder.isNull(Memo_.deleted_at);
            }
            List<Memo> matches = new ArrayList<>();
            String[] words = query == null || query.trim().isEmpty() ? new String[0] : query.trim().toLowerCase().split(" ");
            for (Memo m : builder.build().find()) {
                String content = m.getContent() == null ? "" : m.getContent().toLowerCase();
                boolean found = words.length == 0;
                for (String word : words) {
                    if (!word.isEmpty() && content.contains(word)) {
                        found = true;
                        break;
                    }
                }
                String created = m.getCreated_at() == null ? "" : m.getCreated_at();
                if (!found || (tag != null && !hasTag(m, tag))
                        || (startDate != null && created.compareTo(startDate) < 0)
                        || (endDate != null && created.compareTo(endDate + " 23:59:59") > 0)) {
                    continue;
                }
                matches.add(m);
            }
            Comparator<Memo> order = sort == Sort.EDIT || sort == Sort.EDIT_DESC
                    ? (a, b) -> Long.compare(a.getInsertTime(), b.getInsertTime())
                    : (a, b) -> String.valueOf(a.getCreated_at()).compareTo(String.valueOf(b.getCreated_at()));
            Collections.sort(matches, sort == Sort.CREATE_DESC || sort == Sort.EDIT_DESC ? order.reversed() : order);
            int from = Math.min(Math.max(offset, 0), matches.size());
            int to = (int) Math.min((long) from + Math.max(limit, 0), matches.size());
            List<Memo> page = new ArrayList<>(matches.subList(from, to));
            for (Memo m : page) {
                m.decodeDB();
            }
            MemoListWithCount result = new MemoListWithCount(page, countTotal ? matches.size() : page.size());
            mainHandler.post(() -> callback.onResult(result));
        });
    }

    /**
     * Saves the memo locally and, with remote, sends its content to the server when it is synced
     * (the server's answer is stored). With notify a MemoChangeEvent TYPE_EDIT is posted.
     */
    public void saveMemo(Memo memo, boolean remote, boolean notify) {
        saveMemo(memo);
        if (remote && !memo.isLocalCache() && User.getCurrent() != null) {
            ApiClient.getRetrofit().create(MemoAPI.class).updateMemo(memo.getSlug(), memo.getContent(), memo.getSource(), getFileIds(memo))
                    .enqueue(new ApiCallback<Memo>() {
                        @Override
                        public void onSuccess(Memo result) {
                            if (result != null) {
                                saveMemo(result);
                            }
                        }
                    });
        }
        if (notify) {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo));
        }
    }

    /**
     * Ids of the memo's uploaded files (id above 0), or null when it has no files.
     */
    private List<Long> getFileIds(Memo memo) {
        if (memo.getFiles() == null || memo.getFiles().isEmpty()) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (StoreFile file : memo.getFiles()) {
            if (file.getId() > 0) {
                ids.add(file.getId());
            }
        }
        return ids;
    }

    /**
     * Saves the memo back as a live memo (undo of a delete, restore from the trash): deleted_at is
     * cleared and the memo stored; with remote a synced memo is restored on the server.
     */
    public void save(Memo memo, boolean remote) {
        memo.setDeleted_at(null);
        saveMemo(memo);
        if (remote && !memo.isLocalCache() && User.getCurrent() != null) {
            ApiClient.getRetrofit().create(MemoAPI.class).restoreMemo(memo.getSlug()).enqueue(new ApiCallback<Memo>() {
            });
        }
    }

    /**
     * Deletes the memo: with remote a synced memo is deleted on the server (restorable), with local
     * it leaves the store.
     */
    public void delete(Memo memo, boolean remote, boolean local) {
        if (remote && !memo.isLocalCache() && User.getCurrent() != null) {
            ApiClient.getRetrofit().create(MemoAPI.class).delete(memo.getSlug()).enqueue(new ApiCallback<String>() {
            });
        }
        if (local) {
            deleteMemoBySlug(memo.getSlug());
        }
    }

    /**
     * Pins a synced memo on the server and marks it pinned in the store. False for a memo that
     * exists only locally or when signed out.
     */
    public boolean pin(Memo memo) {
        if (memo.isLocalCache() || User.getCurrent() == null) {
            return false;
        }
        memo.setPinned(true);
        saveMemo(memo);
        ApiClient.getRetrofit().create(MemoAPI.class).pinMemo(memo.getSlug()).enqueue(new ApiCallback<Memo>() {
        });
        return true;
    }

    /**
     * Unpins a synced memo on the server and in the store.
     */
    public void unpin(Memo memo) {
        memo.setPinned(false);
        saveMemo(memo);
        if (!memo.isLocalCache() && User.getCurrent() != null) {
            ApiClient.getRetrofit().create(MemoAPI.class).unpinMemo(memo.getSlug()).enqueue(new ApiCallback<Memo>() {
            });
        }
    }

    /**
     * Archives a memo on the server and takes it out of the store, which holds the feed.
     */
    public void archive(Memo memo) {
        if (!memo.isLocalCache() && User.getCurrent() != null) {
            ApiClient.getRetrofit().create(MemoAPI.class).archiveMemo(memo.getSlug()).enqueue(new ApiCallback<Memo>() {
            });
        }
        deleteMemoBySlug(memo.getSlug());
    }

    /**
     * Starts downloading the memo's web images into Fresco's disk cache (those not cached yet).
     */
    public void cacheImages(Memo memo) {
        if (memo.getFiles() == null) {
            return;
        }
        for (StoreFile file : memo.getFiles()) {
            String url = file.getUrl();
            if (url != null && url.startsWith("http") && ToastUtils.getCachedFile(App.instance, Uri.parse(url)) == null) {
                Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
            }
        }
    }

    /**
     * The files of the stored memo with that slug; empty when there is none.
     */
    public List<StoreFile> getFilesBySlug(String slug) {
        Memo memo = getMemoBySlug(slug);
        return memo == null || memo.getFiles() == null ? new ArrayList<>() : memo.getFiles();
    }

    /**
     * Makes the images available on the device, on the executor: each web image is downloaded into
     * Fresco's disk cache if needed and gets that file as its local path. callback then gets the
     * images on the main thread.
     */
    public void resolveImages(List<StoreFile> images, ImagesCallback callback) {
        executor.execute(() -> {
            for (StoreFile file : images) {
                String url = file.getUrl();
                if (url == null || !url.startsWith("http")) {
                    continue;
                }
                Uri uri = Uri.parse(url);
                try {
                    if (ToastUtils.getCachedFile(App.instance, uri) == null) {
                        DataSources.waitForFinalResult(Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                File cached = ToastUtils.getCachedFile(App.instance, uri);
                if (cached != null && cached.exists()) {
                    file.setLocalUrl(cached.getAbsolutePath());
                }
            }
            mainHandler.post(() -> callback.onResult(images));
        });
    }

    /**
     * Receives the images of resolveImages on the main thread.
     */
    public interface ImagesCallback {
        void onResult(List<StoreFile> files);
    }

    /**
     * Receives a page of queryMemos on the main thread.
     */
    public interface MemoListCallback {
        void onResult(MemoListWithCount result);
    }

    /**
     * Callers pass a RefreshCallback, which uploadMemo casts to.
     */
    public interface SyncCallback {

    }
}

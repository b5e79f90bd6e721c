/*
 * Static helpers for hashtag-style tags in memo text and in the tag drawer, where a "/" inside a
 * tag name separates levels. buildTagWrapper turns such names into TagWrapper trees, mergeTag
 * combines the trees, and collectSearchNames flattens a subtree back into full paths. The text
 * helpers colour tag matches that are checked against URL ranges, and shortenTagPath squeezes a
 * path for display using the shared tagPrefixes map, which loadTagPrefixes fills and renameTag
 * rewrites. Menu handlers reached from showTagMenu pin, unpin, delete, rename or re-icon a tag.
 * Deletes and renames try the server first and fall back to MemoRepository's local methods when
 * offline or on error.
 */
package com.elvaria.app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Emoji;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.activity.tag.TagSortActivity;
import com.elvaria.app.ui.activity.tag.TagSortManager;
import com.elvaria.app.ui.adapter.DrawerTagAdapter;
import com.elvaria.app.ui.view.LoadingDialog;
import com.elvaria.app.ui.view.TagPopupDialog;
import com.elvaria.app.ui.view.dialog.ConfirmDialog;
import com.google.android.material.snackbar.Snackbar;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import app.memo.ToastUtils;
import app.memo.MemoRepository;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.TagApi;

import com.elvaria.app.event.SearchEvent;
import com.elvaria.app.event.RefreshTagEvent;

public class TagUtils {

    /**
     * Maps a full tag path (levels joined by "/", as joinPathUpTo builds it) to text that
     * shortenTagPath puts in front of that level. It is filled by loadTagPrefixes, and renameTag
     * moves entries from an old path to a new one.
     */
    public static HashMap<String, String> tagPrefixes = new HashMap<>();

    /**
     * Same expression as tagPattern, kept as a plain string.
     */
    public static String tagPatternText = "#(?!\ufe0f\u20e3)[^\\s#<]+(?=[ \n])";

    public static Pattern tagPattern = Pattern.compile("#(?!\ufe0f\u20e3)[^\\s#<]+(?=[ \n])");
    public static Pattern urlPattern = Pattern.compile("(https?:\\/\\/([^\\s<\\/\\#)\uff09]+)[^\\s<)\uff09]*)");


    // 合并到树中：已存在的结点递归合并其子标签，否则直接添加
    public static void mergeTag(int level, List<TagWrapper> tree, TagWrapper peddingWrapper) {
        // contains and indexOf rely on TagWrapper.equals. When an equal node is already in the
        // tree, each child of the incoming node is merged into that node's subTags one level
        // deeper; level only grows by one per depth and is passed down. A new node is appended
        // together with its whole subtree.
        if (tree.contains(peddingWrapper)) {
            TagWrapper targetWrapper = tree.get(tree.indexOf(peddingWrapper));
            for (int i = 0; i < peddingWrapper.subTags.size(); i++) {
                mergeTag(level + 1, targetWrapper.subTags, peddingWrapper.subTags.get(i));
            }
        } else {
            tree.add(peddingWrapper);
        }
    }

    /**
     * Deleting a tag is sent to the server as an update that renames it to the empty string.
     * onDone runs at most once: on success here, otherwise inside deleteTagLocally.
     */
    public static void deleteTag(TagWrapper oldTagTree, Runnable onDone) {
        if (AppUtils.isOnline()) {
            ApiClient.getInstance().create(TagApi.class).updateTag(oldTagTree.searchName, "").enqueue(new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // Listeners are told to reload tags before onDone runs, and a full sync
                    // follows so local memos pick up the server-side removal.
                    EventBus.getDefault().post(new RefreshTagEvent(null, null));
                    if (onDone != null) {
                        onDone.run();
                    }
                    MemoRepository.getInstance().sync(true, true);
                }

                @Override
                public void onError(ApiErrorMessage error) {
                    // On error or offline, the tag and every descendant path are removed locally;
                    // for example, deleting "work" with child "home" passes ["work", "work/home"].
                    List<String> tagList = collectSearchNames(oldTagTree);
                    MemoRepository.getInstance().deleteTagLocally(oldTagTree.searchName, tagList, onDone);
                }
            });
        } else {
            List<String> tagList = collectSearchNames(oldTagTree);
            MemoRepository.getInstance().deleteTagLocally(oldTagTree.searchName, tagList, onDone);
        }
    }

    public static void refreshTagData(String searchName, Runnable onDataUpdated) {
        // Hands deletion of the tag and its memos to the repository, which calls onDataUpdated
        // when finished.
        MemoRepository.getInstance().removeTagAndMemos(searchName, onDataUpdated);
    }

    /**
     * Pre-order walk: the node's own searchName comes first, then each child's list in order. A
     * node without subTags yields a one-element list.
     */
    public static List<String> collectSearchNames(TagWrapper tagWrapper) {
        List<String> result = new ArrayList<>();
        result.add(tagWrapper.searchName);
        for (TagWrapper subTag : tagWrapper.subTags) {
            result.addAll(collectSearchNames(subTag));
        }
        return result;
    }

    /**
     * Returns a new SpannableString and leaves content unchanged; each tag match gets its own
     * ForegroundColorSpan of the given colour.
     */
    public static SpannableString highlightTags(String content, int color) {
        // 高亮内容
        SpannableString sbString = new SpannableString(content);
        Matcher matcher = tagPattern.matcher(content);
        int[] urlRangeArray = findUrlRanges(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (Memo.isInRange(start, end, urlRangeArray) || Memo.isContainRange(start, end, urlRangeArray)) {
                continue;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            sbString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sbString;
    }

    /**
     * Edits the Editable in place. It first strips only the spans this class added earlier, so
     * other ForegroundColorSpans in the text survive, then colours the current matches blue.
     */
    public static void refreshTagSpans(Editable text) {
        try {
            // Removal comes first so text that has stopped being a tag (for example, after a space
            // was deleted) loses its colour before matches are recomputed.
            TagForegroundSpan[] spans = text.getSpans(0, text.length(), TagForegroundSpan.class);
            if (spans != null) {
                for (TagForegroundSpan span : spans) {
                    text.removeSpan(span);
                }
            }
            Matcher matcher = tagPattern.matcher(text);
            int[] urlRangeArray = findUrlRanges(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                if (Memo.isInRange(start, end, urlRangeArray) || Memo.isContainRange(start, end, urlRangeArray)) {
                    continue;
                }
                text.setSpan(new TagForegroundSpan(App.getInstance().getColor(R.color.blue)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any failure while scanning or setting spans is printed and swallowed, so the editor
            // keeps the text as it was left.
            e.printStackTrace();
        }
    }


    public static List<TagWrapper> getTagStatus() {
        // Reads the expanded-row list that saveTagStatus stores under this key.
        return Hawk.get("KEY_TAG_STATUS");
    }

    public static List<TagWrapper> getTopTagStatus() {
        // Reads the pinned list that saveTagStatus stores under this key.
        return Hawk.get("KEY_TOP_TAG_STATUS");
    }

    public static void renameTag(String currentName, String targetName) {

        // If currentName has no prefix entry, text is null and the put below stores a null value
        // under targetName.
        String text = tagPrefixes.get(currentName);

        tagPrefixes.remove(currentName);
        tagPrefixes.put(targetName, text);

        Set<String> nameSet = tagPrefixes.keySet();
        List<String> effectedNames = new ArrayList<>();

        // Names are collected first and the map is changed afterwards, because removing or adding
        // keys while iterating keySet would fail. A name qualifies when it starts with currentName
        // and its first "/" sits right after it: renaming "work" catches "work/home" and
        // "work/home/x" (first "/" at index 4) but not "workout". For a nested currentName such as
        // "a/b", "a/b/c" has its first "/" at 1, not 3, so it is not collected.
        for (String name : nameSet) {
            if (name.startsWith(currentName)) {
                int index = name.indexOf("/");
                if (index == currentName.length()) {
                    effectedNames.add(name);
                }
            }
        }
        for (String oldName : effectedNames) {
            String oldText = tagPrefixes.get(oldName);
            if (oldText == null) continue;
            tagPrefixes.remove(oldName);
            // Both strings are escaped so regex and replacement metacharacters in the names are
            // taken literally; only the first occurrence, the leading prefix, is replaced, turning
            // "work/home" into "job/home" when targetName is "job".
            String newName = oldName.replaceFirst(Memo.escapeExprSpecialWord(currentName), Matcher.quoteReplacement(targetName));
            tagPrefixes.put(newName, oldText);
        }

        // Online, the server call and the local sort order are updated; the server callback falls
        // back to a local rename if it fails. Offline, only the local rename runs, and
        // TagSortManager is not told.
        if (AppUtils.isOnline()) {
            renameTagOnServer(currentName, targetName);
            TagSortManager.INSTANCE.renameTag(currentName, targetName);
        } else {
            MemoRepository.getInstance().renameTagLocally(currentName, targetName);
        }
    }

    public static void renameTagOnServer(String currentName, String targetName) {
        ApiClient.getInstance().create(TagApi.class).updateTag(currentName, targetName)
                .enqueue(new ApiCallback<Object>() {

                    @Override
                    public void onError(ApiErrorMessage error) {
                        MemoRepository.getInstance().renameTagLocally(currentName, targetName);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The event carries both names so listeners can map the old tag to the new
                        // one; a full sync then pulls the renamed memos.
                        EventBus.getDefault().post(new RefreshTagEvent(currentName, targetName));
                        MemoRepository.getInstance().sync(true, true);
                    }
                });
    }

    /**
     * topTags is stored as given. From tags, only wrappers flagged isExpand are kept, and only
     * from that list itself, not from their subTags. A null tags list stores an empty list.
     */
    public static void saveTagStatus(List<TagWrapper> topTags,  List<TagWrapper> tags) {
        Hawk.put("KEY_TOP_TAG_STATUS", topTags);
        List<TagWrapper> expandTagList = new ArrayList<>();
        if (tags != null) {
            for (TagWrapper wrapper : tags) {
                if (wrapper.isExpand) {
                    expandTagList.add(wrapper);
                }
            }
        }
        Hawk.put("KEY_TAG_STATUS", expandTagList);
    }

    public static List<Tag> getAllTags() {
        return MemoRepository.getInstance().getTags();
    }

    /**
     * Builds one node per path segment, recursing on the part after the first "/". For example,
     * "a/b/c" at level 0 with no parent gives "a" (search "a") with child "b" (search "a/b", level
     * 1), which has child "c" (search "a/b/c", level 2). originName keeps the unsplit remainder at
     * each node.
     */
    public static TagWrapper buildTagWrapper(int level, String name, String parentSearchName, boolean onlyOriginName) {
        TagWrapper tagWrapper = new TagWrapper();
        tagWrapper.originName = name;
        // 设置 displayName
        // 设置 searchName
        if (onlyOriginName || !name.contains("/")) {
            // With onlyOriginName set, the whole name, slashes included, becomes a single node
            // with no children.
            tagWrapper.displayName = tagWrapper.originName;
            if (TextUtils.isEmpty(parentSearchName)) {
                tagWrapper.searchName = name;
            } else {
                tagWrapper.searchName = parentSearchName + "/" + name;
            }
        } else {
            tagWrapper.displayName = tagWrapper.originName.substring(0, tagWrapper.originName.indexOf("/"));
            if (TextUtils.isEmpty(parentSearchName)) {
                tagWrapper.searchName = tagWrapper.displayName;
            } else {
                tagWrapper.searchName = parentSearchName + "/" + tagWrapper.displayName;
            }
            // A trailing slash, as in "a/", leaves an empty remainder, so no child is added.
            String subDisplayName = tagWrapper.originName.substring(tagWrapper.originName.indexOf("/") + 1);
            if (!TextUtils.isEmpty(subDisplayName)) {
                tagWrapper.subTags.add(buildTagWrapper(level + 1, subDisplayName, tagWrapper.searchName, false));
            }
        }
        // 设置 level
        tagWrapper.level = level;
        return tagWrapper;
    }

    /**
     * Adds entries to the existing map without clearing it; keys seen again overwrite their old
     * values. On a JSON error, entries already put stay in place.
     */
    public static void loadTagPrefixes() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(TagPrefixData.PREFIXES_JSON);
            JSONArray array = jsonObject.names();
            for (int i = 0; i < array.length(); i++) {
                String key = array.getString(i);
                tagPrefixes.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void refreshEmojisIfStale(Runnable onDone) {
        // A missing timestamp defaults to 0, so the first call always counts as stale.
        long lastRefreshTime = Hawk.get("KEY_CACHE_EMOJIS_TIME", 0L);
        // 1000*60*60*24*7 is 604,800,000 ms, seven days, which still fits in an int. The fetch
        // runs only when the cache is older than that and a user is signed in.
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 60 * 24 * 7) {
            if (User.getCurrent() != null) {
                ApiClient.getInstance().create(TagApi.class)
                        .getEmojis().enqueue(new ApiCallback<ArrayList<Emoji>>() {
                            @Override
                            public void onSuccess(ArrayList<Emoji> result) {
                                // Cache and timestamp are updated only for a non-empty result, so
                                // an empty or failed fetch leaves the cache stale and the next
                                // call tries again. onDone runs only after a successful update.
                                if (result != null && result.size() > 0) {
                                    Hawk.put("KEY_CACHE_EMOJIS", result);
                                    Hawk.put("KEY_CACHE_EMOJIS_TIME", System.currentTimeMillis());
                                    if (onDone != null) {
                                        onDone.run();
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiErrorMessage error) {
                            }
                        });
            }
        }
    }

    public static boolean startsWithEmoji(String text) {
        // The two surrogate ranges cover code points U+1F000–U+1F3FF and U+1F400–U+1F7FF; the
        // third range is U+2600–U+27FF in the basic plane.
        String zhengze2 = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        Pattern pattern2 = Pattern.compile(zhengze2);
        Matcher matcher = pattern2.matcher(text);
        // find stops at the first emoji anywhere, so "😀work" returns true and "work😀" returns
        // false.
        return matcher.find() && matcher.start() == 0;
    }


    public static void showTagMenu(Activity activity, View v, DrawerTagAdapter adapter, String searchName, int position, String analyticsEventName) {
        // Row arithmetic mirrors the adapter offsets used in onTagMenuSelected, where pinned item
        // i sits at row i + 2. With three pinned tags, rows 0–4 count as top rows; a position of
        // -1 (lookup by searchName) is never treated as a top row.
        boolean isTopTag = position == -1 ? false : (adapter.pinnedWrappers.size() > 0 && position < 2 + adapter.pinnedWrappers.size());
        TagPopupDialog popup = new TagPopupDialog(activity, isTopTag);
        Analytics.track(analyticsEventName + ".菜单");
        popup.showAsDropDown(v, AppUtils.dp2px(0), 0);
        // The listener is set after the popup is shown; the chosen menu id is passed on together
        // with the original position and searchName.
        popup.listener = menuId -> onTagMenuSelected(position, adapter, searchName, analyticsEventName, activity, v, menuId);
    }


    /**
     * Joins parts[0..endIndex] with "/" to form a tagPrefixes key. A part that starts with an
     * emoji has every supplementary-plane character (surrogate pair) removed first, so ["😀a", "b"]
     * with endIndex 1 gives "a/b". Emoji from U+2600–U+27FF are detected but not removed.
     */
    public static String joinPathUpTo(String[] parts, int endIndex) {
        String path = "";
        for (int i = 0; i <= endIndex; i++) {
            String display = parts[i];
            String text = "" + display;
            if (startsWithEmoji(text)) {
                // 去掉 emoji
                text = text.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "");
            }
            path += text + "/";
        }
        // Drops the single trailing "/" left by the loop.
        path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return path;
    }

    /**
     * Aims for a display length of 18, counting one character per separator as calcPathLength
     * does. Each step below runs only while the length is still over the limit and keeps the first
     * and last parts as long as it can.
     */
    public static String shortenTagPath(String pathString) {
        int len = 18;

        String[] parts = pathString.split("/");
        String[] processed = new String[parts.length];

        for (int i = 0; i < parts.length; i++) {

            String path = joinPathUpTo(parts, i);

            String text = tagPrefixes.get(path);
            if (text != null) {
                // The prefix is looked up by the path up to and including this level, so "a" and
                // "b/a" can carry different prefixes.
                processed[i] = text + parts[i];
            } else {
                processed[i] = parts[i];
            }
        }

        // 总长度超过 18 时逐步缩短

        for (int i = 1; calcPathLength(processed) > len && i < parts.length - 1; i++) {
            String p = processed[i];
            if (p.length() > 5) {
                p = p.substring(0, 3) + "..";
            }
            processed[i] = p;
        }

        if (calcPathLength(processed) > len) {
            // Second pass replaces middle parts with ".." from the left; in the example this gives
            // 23, then 20.
            for (int i = 1; calcPathLength(processed) > len && i < parts.length - 1; i++) {
                processed[i] = "..";
            }
        }
        // 只折叠中间的层级
        if (calcPathLength(processed) > len && parts.length > 2) {
            processed[1] = "..";
            for (int i = 2; i < parts.length - 1; i++) {
                processed[i] = "";
            }
        }

        // Fourth step: shortens the first part the same way; for two-part paths this is the first
        // step that can run, because the middle loops have no indices.
        if (calcPathLength(processed) > len) {
            String p = processed[0];
            if (p.length() > 5) {
                processed[0] = p.substring(0, 3) + "..";
            }
        }

        // Last step: shortens the final part. For a single-part path this is index 0 again.
        if (calcPathLength(processed) > len) {
            String p = processed[parts.length - 1];
            if (p.length() > 5) {
                p = p.substring(0, 3) + "..";
            }
            processed[parts.length - 1] = p;
        }

        String path = "";
        // Empty slots from the third pass are skipped, so the example joins to "projects / .. /
        // ideas / ".
        for (int i = 0; i < processed.length; i++) {
            String p = processed[i];
            if (!TextUtils.isEmpty(p)) {
                path += p + " / ";
            }
        }
        // Only the trailing "/ " is cut, so one trailing space remains: "projects / .. / ideas ".
        path = path.endsWith("/ ") ? path.substring(0, path.length() - 2) : path;
        return path;
    }

    /**
     * Sums the part lengths plus one per gap, so ["ab", "cde"] gives 6. Empty strings still add a
     * gap even though shortenTagPath hides them.
     */
    public static int calcPathLength(String[] parts) {
        if (parts == null || parts.length == 0) return 0;

        int count = 0;
        for (String p : parts) {
            count += p.length();
        }
        count += parts.length - 1;
        return count;
    }
    public static void onUndoClicked(View v) {
        // Undo is prepared and feedback given before the repository restores the deleted memos.
        AppUtils.prepareUndo();
        AppUtils.undoFeedback(v);
        MemoRepository.getInstance().undoDelete();
    }

    public static void showDeleteResult(LoadingDialog dialog, View v) {
        // The loading dialog is closed before the snackbar appears, so it does not sit over it.
        dialog.dismiss();
        try {
            // Snackbar.make throws IllegalArgumentException when v has no suitable parent; that
            // case is printed and the refresh events below are still posted.
            Snackbar.make(v, App.getInstance().getString(R.string.memos_deleted), Snackbar.LENGTH_LONG)
                    .setAction(R.string.editor_undo, TagUtils::onUndoClicked)
                    .show();
        } catch (IllegalArgumentException ignore) {
            ignore.printStackTrace();
        }

        EventBus.getDefault().post(new SearchEvent());
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
    }

    /**
     * Returns null in place of Unit to fit the confirm action's expected return type. The dialog
     * cannot be cancelled; showDeleteResult closes it once the repository calls back.
     */
    public static Unit deleteTagWithMemos(Activity activity, TagWrapper tagWrapper, View v) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        refreshTagData(tagWrapper.searchName, () -> showDeleteResult(loadingDialog, v));
        return null;
    }

    /**
     * Same follow-up as showDeleteResult, without the undo snackbar.
     */
    public static void onDeleteDone(LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
        EventBus.getDefault().post(new SearchEvent());
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
    }

    /**
     * Like deleteTagWithMemos, but only the tag is removed through deleteTag, and onDeleteDone
     * closes the dialog.
     */
    public static Unit deleteTagOnly(Activity activity, TagWrapper tagWrapper) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        deleteTag(tagWrapper, () -> onDeleteDone(loadingDialog));
        return null;
    }

    public static void onTagMenuSelected(int position, DrawerTagAdapter adapter, String searchName, String analyticsEventName, Activity activity, View v, int menuId) {
        TagWrapper tagWrapper = null;
        // A row position wins; -1 means the wrapper is looked up by searchName. If neither finds
        // one, no menu action runs.
        if (position >= 0) {
            tagWrapper = adapter.getWrapper(position);
        } else {
            tagWrapper = adapter.findWrapper(searchName, adapter.wrappers);
        }
        if (tagWrapper == null) return;

        switch (menuId) {
            case R.id.item_unpin: {
                Analytics.track(analyticsEventName + ".菜单.取消置顶");
                MemoRepository.getInstance().unpinTag(tagWrapper.searchName);

                Tag targetTag = null;
                // The pinned Tag is matched by originName. If nothing matches, targetTag stays
                // null and the remove call finds nothing to remove.
                for (Tag tag : adapter.allTags) {
                    if (tagWrapper.originName.equals(tag.getName())) {
                        targetTag = tag;
                        break;
                    }
                }
                adapter.allTags.remove(targetTag);

                int itemIndex = 0;
                // A nested wrapper is swapped for its root-level pinned copy with the same
                // searchName. If no copy is found, itemIndex stays 0 and the clicked wrapper is
                // used.
                if (tagWrapper.level != 0) {
                    for (int i = 0; i < adapter.pinnedWrappers.size(); i++) {
                        TagWrapper tw = adapter.pinnedWrappers.get(i);
                        if (tw.level == 0 && tw.searchName.equals(tagWrapper.searchName)) {
                            itemIndex = i;
                            tagWrapper = tw;
                            break;
                        }
                    }

                } else {
                    itemIndex = adapter.pinnedWrappers.indexOf(tagWrapper);
                }
                int tagLevel = tagWrapper.level;
                List<TagWrapper> subWrapperList = new ArrayList<>();
                // Rows right after the pinned item with a deeper level are its shown children;
                // collection stops at the first row at the same or a shallower level.
                if (!(itemIndex == adapter.pinnedWrappers.size() - 1)) {
                    for (int i = itemIndex + 1; i < adapter.pinnedWrappers.size(); i++) {
                        TagWrapper subTagWrapper = adapter.pinnedWrappers.get(i);
                        if (subTagWrapper.level > tagLevel) {
                            subWrapperList.add(subTagWrapper);
                        } else {
                            break;
                        }
                    }
                }
                adapter.pinnedWrappers.removeAll(subWrapperList);
                adapter.pinnedWrappers.remove(tagWrapper);
                // Pinned item i is adapter row i + 2. When the last pinned item goes, rows
                // itemIndex + 1 and itemIndex + 2 are removed together, which is rows 1 and 2 for
                // item 0. If children were removed too, the whole list is refreshed.
                if(subWrapperList.size() == 0){
                    if(adapter.pinnedWrappers.size() != 0) {
                        adapter.notifyItemRemoved(itemIndex + 2);
                    }else{
                        adapter.notifyItemRangeRemoved(itemIndex + 1,2);
                    }

                }else{
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.item_pin: {
                Analytics.track(analyticsEventName + ".菜单.置顶");
                // Only a root-level wrapper already in the pinned list counts as pinned; a nested
                // row can be pinned again as a root copy.
                if (adapter.pinnedWrappers.contains(tagWrapper) && tagWrapper.level == 0) {
                    ToastUtils.showText(App.getInstance().getString(R.string.tag_already_pinned));
                } else {
                    // The limit is checked on allTags, so at 10 pinned tags nothing is changed and
                    // the handler returns.
                    if(adapter.allTags.size() >= 10){
                        ToastUtils.showRes(R.string.pinned_tags_limit_info);
                        return;
                    }
                    MemoRepository.getInstance().pinTag(tagWrapper.searchName);
                    adapter.allTags.add(tagWrapper.getTag());

                    TagWrapper clonedWrapper = tagWrapper.copyToRootLevel();
                    adapter.fillSubTags(clonedWrapper);
                    adapter.pinnedWrappers.add(clonedWrapper);
                    // The first pin inserts two rows at 1 (the extra section row plus the item).
                    // Later pins insert one row at size + 1, which equals (size - 1) + 2, the new
                    // item's row.
                    if (adapter.pinnedWrappers.size() == 1) {
                        adapter.notifyItemRangeInserted(1, 2);
                    } else {
                        adapter.notifyItemRangeInserted(adapter.pinnedWrappers.size() + 2 - 1, 1);
                    }
                }

                break;
            }
            case R.id.item_delete_only: {
                Analytics.track(analyticsEventName + ".菜单.仅删除标签");
                // A separate effectively final copy is needed because tagWrapper is reassigned
                // above and the confirm lambda captures it.
                TagWrapper finalTagWrapper = tagWrapper;

                new ConfirmDialog(activity)
                        .setTitleText(activity.getString(R.string.tag_delete_only))
                        .setMessage(String.format(activity.getString(R.string.tag_only_deleted), DateUtils.formatTagName(tagWrapper.searchName)))
                        .setConfirmText(activity.getString(R.string.common_delete))
                        .applyDangerStyle()
                        .setConfirmAction(() -> deleteTagOnly(activity, finalTagWrapper))
                        .show();
                break;
            }
            case R.id.item_delete_with_memos: {
                Analytics.track(analyticsEventName + ".菜单.删除标签");
                // The memo count is read before the dialog opens so the confirmation message can
                // show it.
                long memoCount = MemoRepository.getInstance().getTagMemoCount(tagWrapper.searchName);
                TagWrapper finalTagWrapper = tagWrapper;
                new ConfirmDialog(activity)
                        .setTitleText(activity.getString(R.string.tag_delete))
                        .applyDangerStyle()
                        .setMessage(String.format(activity.getString(R.string.delete_tag_confirmation_message), tagWrapper.getTag().getName(), memoCount))
                        .setConfirmText(activity.getString(R.string.common_delete))
                        .setConfirmAction(() -> deleteTagWithMemos(activity, finalTagWrapper, v))
                        .show();
                break;
            }
            case R.id.item_rename: {

                Analytics.track(analyticsEventName + ".菜单.重命名");
                // Renaming needs a signed-in user and is refused while a sync runs, which shows a
                // toast instead.
                if (User.getCurrent() == null) return;
                if (MemoRepository.getInstance().isSyncing()) {
                    ToastUtils.showText(App.getInstance().getString(R.string.syncing) + "...");
                    return;
                }
                ARouter.getInstance().build("/home/rename_tag")
                        .withString("tagName", tagWrapper.searchName)
                        .withTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                        .navigation(activity);
                break;
            }
            case R.id.item_change_icon: {
                Analytics.track(analyticsEventName + ".菜单.更改图标");
                if (User.getCurrent() != null) {
                    ARouter.getInstance().build("/home/emoji")
                            .withString("tag", tagWrapper.searchName)
                            .withTransition(R.anim.slide_in_left, R.anim.slide_out_left)
                            .navigation(activity);
                }
                break;

            }
            case R.id.item_sort: {
                activity.startActivity(new Intent(activity, TagSortActivity.class));
                break;
            }
        }

    }

    public static int[] findUrlRanges(Editable s) {
        int[] ret;
        Matcher matcher = TagUtils.urlPattern.matcher(s);
        List<Integer> ranges = new ArrayList<>();
        int start, end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            ranges.add(start);
            ranges.add(end);
        }
        ret = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            ret[i] = ranges.get(i);
        }
        return ret;
    }

    /**
     * String twin of the Editable version above, with the same pairs layout.
     */
    public static int[] findUrlRanges(String s) {
        int[] ret;
        Matcher matcher = TagUtils.urlPattern.matcher(s);
        List<Integer> ranges = new ArrayList<>();
        int start, end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            ranges.add(start);
            ranges.add(end);
        }
        ret = new int[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            ret[i] = ranges.get(i);
        }
        return ret;
    }

    /**
     * Subclass used only as a marker, so refreshTagSpans can find and remove the spans it added
     * and leave other colour spans alone.
     */
    public static class TagForegroundSpan extends ForegroundColorSpan {

        public TagForegroundSpan(int color) {
            super(color);
        }

    }
}

/*
 * Holds tag state in static lists shared across the process: the user's tags, the pinned tags and
 * the extra tags. syncTags refreshes these lists from the server or from the Hawk cache.
 * showTagMenu and showMorePopup open tag menus for a DrawerTagAdapter; pin and unpin change the
 * adapter's lists at once and send the request whose callback then updates pinnedTags. shortenPath
 * fits a tag path into 18 characters for display, and filterTags builds tag suggestions ordered by
 * count. The tag tree state is written and read back through Hawk keys.
 */
package app.memo;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.adapter.DrawerTagAdapter;
import com.elvaria.app.ui.view.TagActionPopDialog;
import com.elvaria.app.ui.view.TagPopupDialog;
import com.elvaria.app.util.WindowUtils;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.TagApi;
import app.ui.callback3.MemoMenuPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagManager {
    /**
     * Server tags when signed in, cached under KEY_CACHE_USERTAGS; addTag appends to this list and
     * re-sorts it.
     */
    public static List<Tag> userTags = new ArrayList<>();
    /**
     * Replaced or refilled by syncTags, and edited by PinTagCallback and DeleteTagCallback when a
     * request succeeds.
     */
    public static List<Tag> pinnedTags = new ArrayList<>();
    /**
     * Latest tags from getLatestTags, never cached; when non-empty they replace userTags as the
     * suggestions for an empty filter.
     */
    public static List<Tag> extraTags = new ArrayList<>();

    /**
     * Looked up by shortenPath with a key built from path segments; a hit prepends the alias to
     * that segment.
     */
    public static HashMap<String, String> pathAliases = new HashMap<>();
    /**
     * Emoji icon of each tag that has one, by tag name; filled when the drawer lists the tags.
     */
    public static HashMap<String, String> tagEmojis = new HashMap<>();
    public static boolean syncing = false;

    /**
     * Opens the drawer's tag menu for one row. pos is the adapter position of that row, or -1 when
     * only tagPath is known. The row counts as pinned when pinned wrappers exist and pos is below
     * 2 + pinnedWrappers.size(); with 3 pinned wrappers, positions 0 to 4 count as pinned.
     */
    public static void showTagMenu(Activity act, View anchor, DrawerTagAdapter adp,
                                   String tagPath, int pos) {
        boolean isPinned = pos == -1 ? false :
                ((adp.pinnedWrappers.size() > 0)
                        && pos < (2 + adp.pinnedWrappers.size()));
        TagPopupDialog dialog = new TagPopupDialog(act, isPinned);
        // On API 24 and above the popup height is set explicitly: 180 dp by default, raised to 200
        // dp for scale level 1 and 220 dp for scale level 2.
        if (Build.VERSION.SDK_INT >= 24) {
            int dp = 180;
            switch (ToastUtils.getScaleLevel()) {
                case 1:
                    dp = 200;
                    break;
                case 2:
                    dp = 220;
                    break;
            }
            dialog.setHeight(AppUtils.dpToPx(dp));
        }
        dialog.showAsDropDown(anchor, AppUtils.dpToPx(999), 0);
        dialog.listener = new MemoMenuPopup.MenuItemListener() {

            @Override
            public void onSelect(int id) {
                // The wrapper is looked up only when an item is picked, so it matches the adapter
                // at that moment; the lookup uses the position when known and otherwise walks
                // tagPath through the tree.
                TagWrapper tgw = null;
                if (pos >= 0) {
                    tgw = adp.getWrapper(pos);
                } else {

                    tgw = findTagWrapper(adp, tagPath);
                }
                if (tgw == null) {
                    // not found
                    return;
                }
                switch (id) {
                    // Unpin sends the request and, without waiting for the reply, removes the tag
                    // from allTags and removes the wrapper and its descendants from
                    // pinnedWrappers. The descendants are the wrappers that directly follow it
                    // with a deeper level.
                    case R.id.menu_unpin: {
                        String tgn = tgw.originName;
                        ApiClient.getRetrofit().create(TagApi.class).unpinTag(tgn)
                                .enqueue(new DeleteTagCallback(tgn));
                        // remove from pinned tags
                        Tag tg = null;
                        for (Tag tt : adp.allTags) {
                            if (tgw.originName.equals(tt.getName())) {
                                tg = tt;
                                break;
                            }
                        }
                        adp.allTags.remove(tg);
                        int index = adp.pinnedWrappers.indexOf(tgw);
                        int level = tgw.level;
                        List<TagWrapper> todel = new ArrayList<>();
                        // Example: pinned levels [0,1,2,0]; unpinning index 0 collects indexes 1
                        // and 2 and stops at the next level-0 entry.
                        if (index != adp.pinnedWrappers.size() - 1) {
                            for (int i = index + 1;
                                 i < adp.pinnedWrappers.size() &&
                                         adp.pinnedWrappers.get(i).level > level; i++) {
                                todel.add(adp.pinnedWrappers.get(i));
                            }
                        }
                        adp.pinnedWrappers.removeAll(todel);
                        adp.pinnedWrappers.remove(tgw);
                        // A lone removed row gets a ranged notification: when nothing stays
                        // pinned, two rows starting at pos - 1 are removed, otherwise only pos.
                        // When descendants were removed as well, the whole list is refreshed.
                        if (todel.size() == 0) {
                            if (adp.pinnedWrappers.size() == 0) {
                                adp.notifyItemRangeRemoved(pos - 1, 2);
                            } else {
                                adp.notifyItemRangeRemoved(pos, 1);
                            }
                        } else {

                            adp.notifyDataSetChanged();
                        }
                        break;
                    }
                    case R.id.menu_pin: {
                        // Pin refuses a wrapper that is already pinned and stops once allTags
                        // holds 10 entries, showing a toast in either case.
                        if (adp.pinnedWrappers.contains(tgw)) {
                            ToastUtils.showToast(App.context.getString(R.string.tag_pinned));
                            break;
                        }
                        if (adp.allTags.size() >= 10) {
                            ToastUtils.showToast(R.string.tag_out_of_pin);
                            break;
                        }
                        // The pin request sends searchName, while the unpin request sends
                        // originName.
                        String tg = tgw.searchName;
                        ApiClient.getRetrofit().create(TagApi.class).pinTag(tg)
                                .enqueue(new PinTagCallback());
                        adp.allTags.add(tgw.getTag());
                        TagWrapper newTgw = tgw.copyToRootLevel();
                        adp.fillSubTags(newTgw);
                        adp.pinnedWrappers.add(newTgw);

                        // Example: the first pin inserts 2 rows at position 1; with 3 pinned
                        // wrappers after the add, the new row is inserted at 1 + 1 + 3 - 1 = 4.
                        if (adp.pinnedWrappers.size() == 1) {
                            adp.notifyItemRangeInserted(1, 2);
                        } else {
                            adp.notifyItemRangeInserted(
                                    1 + 1 + adp.pinnedWrappers.size() - 1, 1);
                        }
                        break;
                    }
                    // Rename opens the /home/rename_tag route and passes the tag's searchName as
                    // the "tagName" extra.
                    case R.id.menu_rename: {
                        Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                .build("/home/rename_tag")
                                .withString("tagName", tgw.searchName);
                        postcard.withTransition(R.anim.fade_in, R.anim.fade_out)
                                .navigation(act);
                        break;
                    }
                    case R.id.menu_search: {
                        Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                .build("")
                                .withString("tag", tgw.searchName);
                        postcard.withTransition(R.anim.fade_in, R.anim.fade_out)
                                .navigation(act);

                        break;
                    }
                }
            }
        };
    }

    /**
     * The tag title's "more" menu on the main screen (TagActionPopDialog): pin or unpin, rename,
     * icon, the parent tag, delete the tag only or with its memos, and the memo sort order.
     */
    public static void showMorePopup(Activity act, View anchor, DrawerTagAdapter adp, String tagPath, int pos) {
        // Uses the same pinned test as showTagMenu, so pos -1 never counts as pinned.
        boolean isPinned = pos != -1 && adp.pinnedWrappers.size() > 0 && pos < 2 + adp.pinnedWrappers.size();
        // Menu order: pin or unpin according to that test, rename, change icon, the parent search
        // entry only for nested paths containing '/', then the two delete entries.
        List<Integer> menus = new ArrayList<>(Arrays.asList(isPinned ? R.string.tag_menu_unpin : R.string.tag_menu_pin,
                R.string.tag_menu_rename, R.string.tag_change_icon));
        if (tagPath.contains("/")) {
            menus.add(R.string.tag_search_parent);
        }
        menus.add(R.string.tag_delete_only);
        menus.add(R.string.tag_delete_with_memos);
        TagActionPopDialog dialog = new TagActionPopDialog(act, "main", tagPath, menus, adp, pos);
        // The chosen sort order is persisted under KEY_MEMO_SORT in Hawk.
        dialog.setSortListener(sort -> Hawk.put("KEY_MEMO_SORT", sort));
        WindowUtils.setWindowAlpha(act, 0.6f);
        dialog.showAsDropDown(anchor);
    }

    /**
     * Shortens a tag path for display so that its pathLength (separators counted once each)
     * reaches 18 where possible. The steps run in order, and each one stops as soon as the path
     * fits: middle segments longer than 5 characters become their first 3 characters plus "..",
     * then middle segments become "..", then the first segment is cut, then the last. Only indexes
     * 1 to length-2 count as middle, so paths of one or two segments skip the first two steps.
     */
    public static String shortenPath(String path) {

        String[] paths = path.split("/");
        // replace alias
        for (int i = 0; i < paths.length; i++) {
            String prefix = "";
            for (int j = 0; j <= i; j++) {
                String part = "" + paths[j];
                Pattern pattern = Pattern.compile("");
                Matcher matcher = pattern.matcher(part);
                if (matcher.find() && matcher.start() == 0)
                    part = part.replaceAll("", "");
                prefix = prefix + part + "";
            }
            if (prefix.endsWith("/"))
                prefix = prefix.substring(0, prefix.length() - 1);
            String alias = pathAliases.get(prefix);
            if (alias != null) {
                paths[i] = alias + paths[i];
            }
        }

        int len = 18;

        // Simplify 1
        for (int i = 1; pathLength(paths) > len && i < paths.length - 1; i++) {
            String p = paths[i];
            if (p.length() > 5)
                p = p.substring(0, 5 - 2) + "..";
            paths[i] = p;
        }

        if (pathLength(paths) > len) {
            for (int i = 1; pathLength(paths) > len && i < paths.length - 1; i++) {
                paths[i] = "..";
            }
        }
        if (pathLength(paths) > len) {
            String p = paths[0];
            if (p.length() > 5)
                paths[0] = p.substring(0, 5 - 2) + "..";
        }

        if (pathLength(paths) > len) {
            String p = paths[paths.length - 1];
            if (p.length() > 5)
                p = p.substring(0, 5 - 2) + "..";
            paths[paths.length - 1] = p;
        }
        String ret = "";
        for (String p : paths)
            ret = ret + p + "";
        if (ret.endsWith("/ "))
            ret = ret.substring(0, ret.length() - 2);
        return ret;
    }

    /**
     * Signed in: returns the shared userTags list itself, so callers that change it change the
     * shared state. Signed out: builds a new list from the locally stored memos, with one Tag of
     * count 1 per occurrence, so a tag used in several memos appears several times.
     */
    public static List<Tag> getUserTags() {
        if (User.getCurrent() != null)
            return userTags;
        else {
            // offline: collect the tags from the locally stored memos
            LocalMemoStore store = LocalMemoStore.getInstance();
            List<Tag> tags = new ArrayList<>();
            for (Object item : store.memos) {
                for (String name : (ArrayList<String>) store.extractTags(((Memo) item).getContent())) {
                    Tag tag = new Tag();
                    // The first character of each extracted name is dropped before it becomes the
                    // tag name.
                    tag.setName(name.substring(1));
                    tag.setCount(1);
                    tags.add(tag);
                }
            }
            return tags;
        }
    }

    /**
     * Adds the segment lengths plus one for each separator between segments, and returns 0 for
     * null or empty input; for example, ["ab","cde"] gives 2 + 3 + 1 = 6.
     */
    public static int pathLength(String[] paths) {
        int len = 0;
        if (paths == null || paths.length == 0)
            return 0;
        for (String p : paths)
            len += p.length();
        len += paths.length - 1;
        return len;
    }

    /**
     * Reads back the tree state that saveTagStatus wrote under the same KEY_TAG_STATUS key.
     */
    public static List<TagWrapper> getTagStatus() {
        final String KEY_TAG_STATUS = "KEY_TAG_STATUS";
        List<TagWrapper> ret = Hawk.get(KEY_TAG_STATUS);
        return ret;
    }

    /**
     * A nested path is matched one segment per level by originName, descending into subTags; for
     * "a/b/c" it finds "a" in adp.wrappers, "b" in a's subTags, then returns "c". A single-segment
     * path is matched by searchName among the top-level wrappers only. The result is null when any
     * segment finds no match.
     */
    static TagWrapper findTagWrapper(DrawerTagAdapter adp, String tagPath) {
        // find tagWrapper
        TagWrapper tgw = null;
        if (tagPath.contains("/")) {
            // have subTags
            String[] tgs = tagPath.split("/");
            List<TagWrapper> parentTags = adp.wrappers;
            for (int j = 0; j < tgs.length; j += 1) {
                boolean found = false;
                for (TagWrapper child : parentTags) {
                    // find the right tag
                    if (child.originName.equals(tgs[j])) {
                        found = true;
                        if (j == tgs.length - 1) {
                            tgw = child;
                        } else {
                            parentTags = child.subTags;
                        }
                        break;
                    }
                }
                if (!found) {
                    // no match subTag
                    break;
                }
            }
        } else {
            for (TagWrapper wrapper : adp.wrappers) {
                if (wrapper.searchName.equals(tagPath)) {
                    tgw = wrapper;
                    break;
                }
            }
        }
        return tgw;
    }

    /**
     * Without a signed-in user or network, loads userTags and pinnedTags from the Hawk cache and
     * runs onDone at once. Otherwise it sends three independent requests, and onDone is tied only
     * to the user-tag request, running on its success or its error. Pinned and extra tags may
     * therefore still be loading when onDone runs, and failures of those two requests leave the
     * lists unchanged.
     */
    public static void syncTags(final Runnable onDone) {
        syncing = false;
        if (User.getCurrent() == null || !AppUtils.isNetworkAvailable()) {
            // This branch assigns new list objects, while the online branch clears and refills the
            // existing ones; references to the old lists held elsewhere do not see the cached
            // data.
            userTags = Hawk.get("KEY_CACHE_USERTAGS", new ArrayList<>());
            pinnedTags = Hawk.get("KEY_CACHE_USER_PIN_TAGS", new ArrayList<>());
            if (onDone != null)
                onDone.run();
        } else {
            ApiClient.getRetrofit().create(TagApi.class).getMyTags()
                    .enqueue(new ApiCallback<Tag[]>() {

                        @Override
                        public void handleError(ApiErrorMessage err) {
                            if (onDone != null)
                                onDone.run();
                        }

                        @Override
                        public void handleSuccess(Tag[] tags) {
                            userTags.clear();
                            userTags.addAll(Arrays.asList(tags));
                            // onDone runs before userTags is written to the cache.
                            if (onDone != null)
                                onDone.run();
                            Hawk.put("KEY_CACHE_USERTAGS", userTags);
                        }
                    });

            ApiClient.getRetrofit().create(TagApi.class).getPinnedTags()
                    .enqueue(new ApiCallback<Tag[]>() {

                        @Override
                        public void handleError(ApiErrorMessage err) {
                        }

                        @Override
                        public void handleSuccess(Tag[] tags) {
                            pinnedTags.clear();
                            pinnedTags.addAll(Arrays.asList(tags));

                            Hawk.put("KEY_CACHE_USER_PIN_TAGS",
                                    pinnedTags);
                        }
                    });

            ApiClient.getRetrofit().create(TagApi.class).getLatestTags()
                    .enqueue(new ApiCallback<Tag[]>() {
                        @Override
                        public void handleError(ApiErrorMessage err) {
                        }

                        @Override
                        public void handleSuccess(Tag[] tags) {
                            extraTags.clear();
                            extraTags.addAll(Arrays.asList(tags));
                        }
                    });
        }
    }

    /**
     * Appends a local tag with count 1 and re-sorts userTags by Tag's natural order; a name that
     * is already present is added again.
     */
    public static void addTag(String name) {
        Tag t = new Tag();
        t.setName(name);
        t.setCount(1);
        userTags.add(t);
        Collections.sort(userTags);
    }

    /**
     * Persists both lists under two Hawk keys, which getTopTagStatus and getTagStatus read back.
     */
    public static void saveTagStatus(List<TagWrapper> topTags,
                                     List<TagWrapper> treeTags) {
        Hawk.put("KEY_TOP_TAG_STATUS", topTags);
        Hawk.put("KEY_TAG_STATUS", treeTags);
    }

    public static List<TagWrapper> getTopTagStatus() {
        final String KEY_TOP_TAG_STATUS = "KEY_TOP_TAG_STATUS";
        List<TagWrapper> ret = Hawk.get(
                KEY_TOP_TAG_STATUS);
        return ret;
    }

    /**
     * An empty or null filter suggests extraTags when it has entries, and otherwise all userTags.
     * Any other filter matches userTags names by case-insensitive substring. The result is sorted
     * by count, highest first, and equal counts keep their input order because Collections.sort is
     * stable; for example, counts [2,5,5] become [5,5,2].
     */
    public static List<Tag> filterTags(String filter) {
        List<Tag> filtered = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            if (extraTags != null && extraTags.size() > 0)
                filtered.addAll(extraTags);
            else
                filtered.addAll(userTags);
        } else {
            for (int i = 0; i < userTags.size(); i++) {
                if (userTags.get(i).getName().toLowerCase()
                        .contains(filter.toLowerCase()))
                    filtered.add(userTags.get(i));
            }
        }
        Collections.sort(filtered, new Comparator<Tag>() {
            @Override
            public int compare(Tag o1, Tag o2) {
                if (o1.getCount() > o2.getCount()) {
                    return -1;
                } else if (o1.getCount() == o2.getCount()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return filtered;
    }
}

/*
 * Hosts the navigation drawer: a RecyclerView whose DrawerTagAdapter holds the header view, the
 * pinned and user tag trees, and a trash footer. refreshTags rebuilds both trees from TagManager,
 * restores each tree's saved expand state, and reapplies the current filterTag selection. The view
 * listens on EventBus for login, logout, tab, tag-refresh and search events and keeps filterTag in
 * step with them: tab switches clear it, a non-empty tag search sets it, and a rename moves it to
 * the new name.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.adapter.DrawerTagAdapter;
import app.ui.callback3.ZeroItemDecoration;
import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.event.LogoutEvent;
import com.elvaria.app.event.RefreshTagEvent;
import com.elvaria.app.event.SearchEvent;
import app.memo.TagManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDrawerView extends RelativeLayout {
    public DrawerTagAdapter tagAdapter;
    public MainDrawerHeaderView headerView;
    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    /**
     * Name of the tag used as the current search filter, or null; refreshTags reselects it after
     * rebuilding the lists.
     */
    public String filterTag = null;

    public MainDrawerView(Context context) {
        super(context);
        initView();
    }

    public MainDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainDrawerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_left_drawer, this);
        ButterKnife.bind(this, this);

        // The header is built in code and handed to the adapter rather than inflated into this
        // layout; the event handlers below call its refreshUserInfo and resetSelection.
        headerView = new MainDrawerHeaderView(getContext());
        // Inflated with a null parent, so the layout attributes on the footer's XML root are
        // ignored.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.main_left_drawer_footer, null);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ZeroItemDecoration());
        tagAdapter = new DrawerTagAdapter();
        tagAdapter.headerView = headerView;
        tagAdapter.footerView = footerView;
        recyclerView.setAdapter(tagAdapter);
        // Runs before this view registers on EventBus; while TagManager is syncing, the rebuild is
        // passed to syncTags instead of running now.
        refreshTags(false);

        // The footer only posts the TRASH tab event, which this view's own tab handler also
        // receives and answers by clearing tag selections.
        footerView.setOnClickListener(view -> {
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.TRASH));
        });
        // Registration happens here. onDetachedFromWindow unregisters, and onAttachedToWindow
        // registers again on re-attach.
        EventBus.getDefault().register(this);
    }

    /**
     * The rebuild is wrapped in a Runnable so it can run now or be passed to TagManager.syncTags;
     * both lists are cleared and refilled each time, so repeated calls don't duplicate rows.
     */
    public final void refreshTags(boolean sync) {
        Runnable runnable = () -> {
            List<Tag> userTags = TagManager.getUserTags();
            tagAdapter.wrappers.clear();
            tagAdapter.tags = userTags;
            for (int i = 0; i < tagAdapter.tags.size(); i++) {
                Tag tag = tagAdapter.tags.get(i);
                // Emoji icons are cached by tag name in TagManager.tagEmojis; entries are added or
                // overwritten here, never removed.
                if ("emoji".equals(tag.getIcon_type()) && !TextUtils.isEmpty(tag.getIcon_value())) {
                    TagManager.tagEmojis.put(tag.getName(), tag.getIcon_value());
                }
                TagWrapper wrapper = tagAdapter.buildWrapper(0, tag.getName(), "", false);
                tagAdapter.mergeWrapper(0, tagAdapter.wrappers, wrapper);
            }
            // restore the saved expand state of the tag tree
            List<TagWrapper> savedTree = TagManager.getTagStatus();
            if (savedTree != null && savedTree.size() > 0) {
                for (int i = 0; i < savedTree.size(); i++) {
                    // Saved entries match current wrappers by equals; a node is expanded only if
                    // it was saved expanded and is still collapsed, so an open node is not
                    // expanded twice.
                    if (tagAdapter.wrappers.contains(savedTree.get(i)) && savedTree.get(i).isExpand) {
                        int index = tagAdapter.wrappers.indexOf(savedTree.get(i));
                        if (!tagAdapter.wrappers.get(index).isExpand) {
                            // Adapter position is pinned count + 3 + index when pinned wrappers
                            // exist (2 pinned, index 1 gives 6), otherwise index + 2 (index 1
                            // gives 3). pinnedWrappers still holds the previous refresh's list
                            // here, since it is rebuilt only below.
                            tagAdapter.expandSubTags(tagAdapter.pinnedWrappers.size() > 0 ? tagAdapter.pinnedWrappers.size() + 3 + index : index + 2,
                                    tagAdapter.wrappers.get(index), false);
                        }
                    }
                }
            }
            tagAdapter.notifyDataSetChanged();

            ArrayList<Tag> pinnedTags = new ArrayList<>();
            // Copies the pinned tags into a new list, so tagAdapter.allTags is a separate list
            // from TagManager.pinnedTags.
            pinnedTags.addAll(TagManager.pinnedTags);
            tagAdapter.allTags = pinnedTags;
            tagAdapter.pinnedWrappers.clear();
            for (int i = 0; i < tagAdapter.allTags.size(); i++) {
                TagWrapper wrapper = tagAdapter.buildWrapper(0, tagAdapter.allTags.get(i).getName(), "", true);
                tagAdapter.mergeWrapper(0, tagAdapter.pinnedWrappers, wrapper);
                // Pinned wrappers get their sub tags filled right away; the user wrappers above do
                // not.
                tagAdapter.fillSubTags(wrapper);
            }
            List<TagWrapper> savedPinnedTree = TagManager.getTopTagStatus();
            if (savedPinnedTree != null && savedPinnedTree.size() > 0) {
                for (int i = 0; i < savedPinnedTree.size(); i++) {
                    if (tagAdapter.pinnedWrappers.contains(savedPinnedTree.get(i)) && savedPinnedTree.get(i).isExpand) {
                        int index = tagAdapter.pinnedWrappers.indexOf(savedPinnedTree.get(i));
                        if (!tagAdapter.pinnedWrappers.get(index).isExpand) {
                            // Pinned positions use index + 2 with no offset, so index 0 expands at
                            // position 2.
                            tagAdapter.expandSubTags(index + 2, tagAdapter.pinnedWrappers.get(index), false);
                        }
                    }
                }
            }
            tagAdapter.notifyDataSetChanged();

            headerView.setTagCount(userTags.size());
            // Reselects the filter tag in both rebuilt lists so a refresh keeps the current
            // highlight.
            if (!TextUtils.isEmpty(filterTag)) {
                DrawerTagAdapter.searchClickTag(tagAdapter.pinnedWrappers, filterTag);
                DrawerTagAdapter.searchClickTag(tagAdapter.wrappers, filterTag);
            }
        };

        // sync true runs the rebuild now even during a tag sync; onRefreshTag passes true after a
        // rename.
        if (sync || !TagManager.syncing) {
            runnable.run();
        } else {
            TagManager.syncTags(runnable);
        }
    }

    public DrawerTagAdapter getAdapter() {
        return tagAdapter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // register throws if the subscriber is already registered, and initView registers before
        // the first attach, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        headerView.refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        headerView.refreshUserInfo();
    }

    /**
     * 点击 tab 切换抽屉状态的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabSwitchEvent(MainTabEvent event) {
        // Any tab switch, including TRASH from the footer, drops the tag filter and clears
        // selection in both lists.
        filterTag = null;
        DrawerTagAdapter.setAllTagsNotSelected(tagAdapter.pinnedWrappers);
        DrawerTagAdapter.setAllTagsNotSelected(tagAdapter.wrappers);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * 标签修改后刷新标签列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTag(RefreshTagEvent event) {
        // A null on either side triggers a plain rebuild that waits for a running sync; with both
        // names present the event is a rename.
        if (event.oldTag == null || event.newTag == null) {
            refreshTags(false);
        } else {
            // When the renamed tag is the active filter, the filter moves to the new name and a
            // SearchEvent marked fromUser false is posted; posted from this main-thread handler,
            // it reaches onSearchEvent here, which selects the new name.
            if (event.oldTag.equals(filterTag)) {
                this.filterTag = event.newTag;
                SearchEvent searchEvent = new SearchEvent();
                searchEvent.tag = filterTag;
                searchEvent.fromUser = false;
                EventBus.getDefault().post(searchEvent);
            }
            refreshTags(true);
        }
    }

    /**
     * 搜索筛选时更新抽屉中的标签选择状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        // A non-empty tag clears the header highlight and filterTag first; filterTag is set again
        // only after the new selection is applied.
        if (!TextUtils.isEmpty(event.tag)) {
            headerView.resetSelection();
            this.filterTag = null;
        }

        // An empty or null keyword clears the selection in both lists. Both branches call
        // notifyDataSetChanged.
        if (TextUtils.isEmpty(event.tag)) {
            // filterTag keeps its previous value in this branch.
            DrawerTagAdapter.setAllTagsNotSelected(tagAdapter.pinnedWrappers);
            DrawerTagAdapter.setAllTagsNotSelected(tagAdapter.wrappers);
            tagAdapter.notifyDataSetChanged();
        } else {
            DrawerTagAdapter.searchClickTag(tagAdapter.pinnedWrappers, event.tag);
            DrawerTagAdapter.searchClickTag(tagAdapter.wrappers, event.tag);
            tagAdapter.notifyDataSetChanged();
            this.filterTag = event.tag;
        }
    }
}

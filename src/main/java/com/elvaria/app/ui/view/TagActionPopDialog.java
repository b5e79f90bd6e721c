/*
 * Shows a popup menu of actions for one tag, plus a picker for the sort order. The constructor
 * inflates the layout, binds the views, builds one row per menu entry and installs itemListener.
 * Every row click reaches itemListener through onItemClick, carrying the row's string resource id.
 * itemListener first resolves the tag's TagWrapper from the DrawerTagAdapter, then runs the chosen
 * action against MemoRepository, the adapter's pinned lists, ARouter or the EventBus, and finally
 * closes the popup. The sort list reads the stored sort from Hawk to mark the current choice and
 * reports a new choice through sortListener.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.Sort;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.adapter.DrawerTagAdapter;
import com.elvaria.app.ui.view.dialog.ConfirmDialog;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.DeviceUtil2;
import app.memo.MemoRepository;
import com.elvaria.app.util.TagUtils;
import com.elvaria.app.util.WindowUtils;
import com.google.android.material.snackbar.Snackbar;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import com.elvaria.app.ui.adapter.PreferenceAdapter;

import org.greenrobot.eventbus.EventBus;

import com.elvaria.app.event.SearchEvent;

import kotlin.Unit;

import com.alibaba.android.arouter.launcher.ARouter;

import app.memo.ToastUtils;

public class TagActionPopDialog extends BasePopupWindow {

    @BindView(R.id.container)
    public LinearLayout   container;
    @BindView(R.id.sort_type_rv)
    public RecyclerView   sortTypeRv;
    @BindView(R.id.current_sort_text_view)
    public TextView       currentSortTextView;

    public Activity activity;

    /**
     * Set in the constructor after populateMenu; the row handlers read it only at click time, so
     * that order is fine.
     */
    public ItemListener itemListener;

    /**
     * from is used only as the prefix of analytics event names, and name is the tag's path. menus
     * holds string resource ids that double as action ids. A position of zero or more picks the
     * wrapper by row.
     */
    @SuppressLint("MissingInflatedId")
    public TagActionPopDialog(Activity activity,
                              String from,
                              String name,
                              List<Integer> menus,
                              DrawerTagAdapter adapter,
                              int position) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(2131558734, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Binding must come before populateMenu and the sort setup, which write into container,
        // currentSortTextView and sortTypeRv.
        ButterKnife.bind(this, view);

        this.activity = activity;
        populateMenu(menus);

        // Restores the activity window to full opacity whenever the popup closes, however it was
        // closed.
        setOnDismissListener(() -> onPopupDismissed());

        itemListener = id -> {
            TagWrapper wrapper;
            // A negative position means there is no row index, so the wrapper is looked up in
            // adapter.wrappers by the search form of name.
            if (position >= 0) {
                wrapper = adapter.getWrapper(position);
            } else {
                wrapper = adapter.findWrapper(DateUtils.toSearchName(name), adapter.wrappers);
            }
            // With no matching wrapper this returns without running an action or dismissing, so
            // the popup stays open.
            if (wrapper == null) {
                return;
            }
            switch (id) {
                //删除标签
                case R.string.tag_delete_with_memos:
                    Analytics.track(from + ".菜单.删除标签");
                    long count = MemoRepository.getInstance().getTagMemoCount(wrapper.searchName);
                    // wrapper is reassigned in the unpin branch, so it is not effectively final;
                    // this copy lets the confirm lambda capture it.
                    TagWrapper deleteWrapper = wrapper;
                    new ConfirmDialog(activity)
                            .setTitleText(activity.getString(R.string.tag_delete))
                            .applyDangerStyle()
                            .setMessage(String.format(activity.getString(R.string.delete_tag_confirmation_message), wrapper.searchName, count))
                            .setConfirmText(activity.getString(R.string.common_delete))
                            .setConfirmAction(() -> deleteTagWithUndo(activity, deleteWrapper))
                            .show();
                    break;
                //置顶标签
                case R.string.tag_menu_pin:
                    Analytics.track(from + ".菜单.置顶");
                    // A root-level wrapper that is already pinned only gets a toast, and the popup
                    // is still dismissed after the switch.
                    if (adapter.pinnedWrappers.contains(wrapper) && wrapper.level == 0) {
                        ToastUtils.showToast(App.getInstance().getString(R.string.tag_already_pinned));
                    } else if (adapter.allTags.size() >= 10) {
                        ToastUtils.showToast(R.string.pinned_tags_limit_info);
                        return;
                    } else {
                        MemoRepository.getInstance().pinTag(wrapper.searchName);
                        adapter.allTags.add(wrapper.getTag());
                        // pinnedWrappers receives a root-level copy of the wrapper with its
                        // sub-tags filled in, not the wrapper itself.
                        TagWrapper copyed = wrapper.copyToRootLevel();
                        adapter.fillSubTags(copyed);
                        adapter.pinnedWrappers.add(copyed);
                        // The first pin inserts two rows at position 1. Each later pin inserts one
                        // row at pinnedWrappers.size() + 1, so with three pinned entries the new
                        // row is position 4.
                        if (adapter.pinnedWrappers.size() == 1) {
                            adapter.notifyItemRangeInserted(1, 2);
                        } else {
                            adapter.notifyItemRangeInserted(adapter.pinnedWrappers.size() + 2 - 1, 1);
                        }
                    }
                    break;
                //重命名
                case R.string.tag_menu_rename:
                    Analytics.track(from + ".菜单.重命名");
                    // Renaming needs a signed-in user and is refused with a toast while a sync
                    // runs. With no user nothing happens, but the popup still closes.
                    if (User.getCurrent() != null) {
                        if (!MemoRepository.getInstance().isSyncing()) {
                            ARouter.getInstance()
                                    .build("/home/rename_tag")
                                    .withString("tagName", wrapper.searchName)
                                    .withTransition(2130771984, 2130772020)
                                    .navigation(activity);
                        } else {
                            ToastUtils.showToast(App.getInstance().getString(R.string.syncing) + "...");
                        }
                    }
                    break;
                //更改标签图标
                case R.string.tag_change_icon:
                    Analytics.track(from + ".菜单.更改图标");
                    if (User.getCurrent() != null) {
                        ARouter.getInstance()
                                .build("/home/emoji")
                                .withString("tag", wrapper.searchName)
                                .withTransition(2130771984, 2130772020)
                                .navigation(activity);
                    }
                    break;
                //取消置顶
                case R.string.tag_menu_unpin:
                    Analytics.track(from + ".菜单.取消置顶");
                    MemoRepository.getInstance().unpinTag(wrapper.searchName);
                    Tag tag = null;
                    // The Tag removed from allTags is matched by originName, while MemoRepository
                    // is unpinned by searchName.
                    for (Tag t : adapter.allTags) {
                        if (wrapper.originName.equals(t.getName())) {
                            tag = t;
                            break;
                        }
                    }
                    adapter.allTags.remove(tag);
                    int deleteIndex = 0;
                    // A nested wrapper stands for the root-level pinned entry with the same
                    // searchName, so both the index and the wrapper switch to that entry.
                    if (wrapper.level != 0) {
                        for (int i = 0; i < adapter.pinnedWrappers.size(); i++) {
                            TagWrapper w = adapter.pinnedWrappers.get(i);
                            if (w.level == 0 && w.searchName.equals(wrapper.searchName)) {
                                deleteIndex = i;
                                wrapper = w;
                                break;
                            }
                        }
                    } else {
                        deleteIndex = adapter.pinnedWrappers.indexOf(wrapper);
                    }
                    int level = wrapper.level;
                    List removed = new ArrayList<>();
                    // Entries after deleteIndex with a deeper level are the unpinned entry's
                    // sub-tags, and collection stops at the first entry at the same or a shallower
                    // level. For [A(0), A/x(1), A/y(1), B(0)], unpinning A at index 0 collects A/x
                    // and A/y.
                    if (deleteIndex != adapter.pinnedWrappers.size() - 1) {
                        for (int i = deleteIndex + 1; i < adapter.pinnedWrappers.size(); i++) {
                            if (adapter.pinnedWrappers.get(i).level > level) {
                                removed.add(adapter.pinnedWrappers.get(i));
                            } else {
                                break;
                            }
                        }
                    }
                    adapter.pinnedWrappers.removeAll(removed);
                    adapter.pinnedWrappers.remove(wrapper);
                    // With no sub-tag rows, one row is removed at deleteIndex + 2, the same
                    // position pinning inserted it at. For pinned [A, B], unpinning B at index 1
                    // removes row 3. If the list is now empty, the two rows from deleteIndex + 1
                    // go, undoing the first pin's two-row insert. Any removed sub-tags force a
                    // full refresh.
                    if (removed.size() == 0) {
                        if (adapter.pinnedWrappers.size() != 0) {
                            adapter.notifyItemRemoved(deleteIndex + 1 + 1);
                        } else {
                            adapter.notifyItemRangeRemoved(deleteIndex + 1, 2);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                //仅删除标签
                case R.string.tag_delete_only:
                    Analytics.track(from + ".菜单.仅删除标签");
                    // A final copy for the lambda, as in the delete-with-memos case.
                    TagWrapper onlyDeleteWrapper = wrapper;
                    new ConfirmDialog(activity)
                            .setTitleText(activity.getString(R.string.tag_delete_only))
                            .setConfirmText(activity.getString(R.string.common_delete))
                            .applyDangerStyle()
                            .setMessage(String.format(activity.getString(R.string.tag_only_deleted), DateUtils.toDisplayName(wrapper.searchName)))
                            .setConfirmAction(
                                    () -> deleteTagWithLoading(activity, onlyDeleteWrapper))
                            .show();
                    break;
                //按上级标签路径搜索
                case R.string.tag_search_parent:
                    SearchEvent event = new SearchEvent();
                    // Posts a search for the parent path, the part of name before its last slash,
                    // so work/projects/a becomes work/projects.
                    event.setTagPath(name.substring(0, name.lastIndexOf("/")));
                    EventBus.getDefault().post(event);
                    break;
            }
            // Reached by every action except the early returns above.
            dismiss();
        };
        //排序
        final Sort sortType = Hawk.get("KEY_MEMO_SORT", Sort.CREATE_DESC);
        updateSortLabel(sortType);
        // The selected index is mapped through Sort.values() and the checked row comes from
        // ordinal(), so these four labels must stay in the order of Sort's constants.
        List<String> list = new ArrayList<>();
        list.add(this.activity.getString(R.string.sort_create_desc_text));
        list.add(this.activity.getString(R.string.sort_create_text));
        list.add(this.activity.getString(R.string.sort_edit_desc_text));
        list.add(this.activity.getString(R.string.sort_edit_text));
        PreferenceAdapter adapter1 = new PreferenceAdapter(list, index -> {
            // The new choice is not written to Hawk here; the popup closes and the choice goes to
            // sortListener, and the lambda returns null as the callback's Unit result.
            dismiss();
            if (sortListener != null) {
                sortListener.onSortSelected(Sort.values()[index]);
            }
            return null;
        });
        adapter1.setCheckedPosition(sortType.ordinal());
        sortTypeRv.setLayoutManager(new LinearLayoutManager(this.activity));
        sortTypeRv.setAdapter(adapter1);
    }

    /**
     * Shows the undo Snackbar, then starts removing the tag and its memos; the undo action calls
     * MemoRepository.undoDelete. Snackbar.make throws IllegalArgumentException when the decor view
     * offers no usable parent, and catching it lets the delete still run. On completion a
     * SearchEvent and a MAIN tab event are posted. It returns null as a Unit so it can serve as
     * the confirm action.
     */
    private Unit deleteTagWithUndo(Activity activity, TagWrapper wrapper) {
        try {
            Snackbar.make(this.activity.getWindow().getDecorView(), activity.getString(R.string.memos_deleted), Snackbar.LENGTH_LONG)
                    .setAction(R.string.editor_undo, v -> {
                        DeviceUtil2.dismissKeyboard();
                        DeviceUtil2.hideKeyboard(v);
                        MemoRepository.getInstance().undoDelete();
                    })
                    .show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        MemoRepository.getInstance().removeTagAndMemos(wrapper.searchName, () -> {
            EventBus.getDefault().post(new SearchEvent());
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
        });
        return null;
    }

    /**
     * Blocks the screen with a non-cancellable LoadingDialog until TagUtils.deleteTag calls back.
     * Then it closes the dialog and posts the same search and main-tab events as the other delete.
     */
    private Unit deleteTagWithLoading(Activity activity, TagWrapper wrapper) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        TagUtils.deleteTag(wrapper, () -> {
            dialog.dismiss();
            EventBus.getDefault().post(new SearchEvent());
            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
        });
        return null;
    }

    @OnClick(R.id.tag_action_cancel)
    public void cancel() {
        dismiss();
    }

    /**
     * The menu list holds Integer resource ids, so the element at position is passed on as the
     * action id.
     */
    private void onItemClick(List list, int position, View v) {
        itemListener.onItemSelected((Integer) list.get(position));
    }

    private void onPopupDismissed() {
        WindowUtils.setWindowAlpha(activity, 1.0f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Clears the container first, so repeated calls do not stack rows. Each row shows the text of
     * one string resource id, is 40dp high and full width, and the two delete actions get a
     * different text colour. finalI is a per-row copy because the loop variable cannot be captured
     * by the lambda.
     */
    public final void populateMenu(List<Integer> menus) {
        container.removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            String menuText = activity.getString((int) menus.get(i));
            TextView textView = new TextView(activity);
            textView.setTextSize(14);
            textView.setText(menuText);
            textView.setTextColor(activity.getColor(2131099926));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if ((int) menus.get(i) == R.string.tag_delete_with_memos ||
                    (int) menus.get(i) == R.string.tag_delete_only) {
                textView.setTextColor(activity.getColor(2131099921));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil2.dp(40));
            container.addView(textView, params);
            int finalI = i;
            textView.setOnClickListener(view -> onItemClick(menus, finalI, view));
        }
    }

    /**
     * A tap on the root view closes the popup, just like the cancel button.
     */
    @OnClick(R.id.root)
    public void root() {
        cancel();
    }

    /**
     * Toggles the sort list between shown and gone.
     */
    @OnClick(R.id.sort)
    public void sort() {
        if (sortTypeRv.getVisibility() == View.VISIBLE) {
            sortTypeRv.setVisibility(View.GONE);
        } else {
            sortTypeRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each of the four handled Sort values to its label text.
     */
    public final void updateSortLabel(Sort sort) {
        switch (sort) {
            case CREATE_DESC:
                currentSortTextView.setText(R.string.sort_create_desc_text);
                break;
            case CREATE:
                currentSortTextView.setText(R.string.sort_create_text);
                break;
            case EDIT_DESC:
                currentSortTextView.setText(R.string.sort_edit_desc_text);
                break;
            case EDIT:
                currentSortTextView.setText(R.string.sort_edit_text);
                break;
        }
    }

    //回调排序
    public SortListener sortListener;

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public interface SortListener {
        void onSortSelected(Sort sort);
    }

    public interface ItemListener {
        void onItemSelected(Integer id);
    }
}

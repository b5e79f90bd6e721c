/*
 * Shows the user's tags as a collapsible tree with checkboxes and returns the checked full paths
 * to the caller. onCreate binds views, lets the router fill selectedTags from the intent, then
 * hands TagManager's tags to TagAdapter. bindData splits each slash-separated name into a chain of
 * TagWrapper nodes, merges matching nodes into one tree and opens rows that hide a selected tag.
 * The adapter's wrappers list holds only the visible rows in display order: expanding splices a
 * node's children in after it, collapsing removes the deeper rows that follow. setResultAndFinish
 * collects the checked paths and returns them with RESULT_OK.
 */
package com.elvaria.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;

import com.elvaria.app.ui.callback.TagCheckedChangeListener;
import com.elvaria.app.ui.view.ListDecoration;
import app.memo.TagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择
 */
@Route(path = "/home/select_tag")
public class TagSelectActivity extends BaseActivity {

    @BindView(com.elvaria.app.R.id.list)
    public RecyclerView list;

    /**
     * Holds the caller's preselected paths while the tree is built, so createWrapper can mark rows
     * and hasSelectedDescendant can open them; setResultAndFinish replaces it with the current
     * picks.
     */
    @Autowired
    public ArrayList<String> selectedTags;

    public TagAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558450);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        adapter = new TagAdapter();
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.addItemDecoration(new ListDecoration());
        list.setAdapter(adapter);

        // Without the extra, injection leaves this null, and the empty list lets createWrapper and
        // hasSelectedDescendant call contains; for the same reason injection has to run before
        // bindData.
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }

        adapter.bindData(TagManager.getUserTags());
        adapter.notifyDataSetChanged();
    }

    public void back(View view) {
        finish();
    }

    public void setResultAndFinish(View view) {
        selectedTags = adapter.getSelectedTags();
        Intent data = new Intent();
        data.putStringArrayListExtra("selectedTags", selectedTags);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public class TagAdapter extends RecyclerView.Adapter<TagHolder> {
        public List<Tag> tags = new ArrayList<>();
        /**
         * Flat list of visible rows that getItemCount and getWrapper index into; every insert or
         * removal needs the matching notify call so adapter positions stay in step with it.
         */
        public List<TagWrapper> wrappers = new ArrayList<>();

        @Override
        public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(2131558601, null);
            return new TagHolder(v);
        }

        @Override
        public void onBindViewHolder(final TagHolder holder, int position) {
            // Tapping anywhere on the row toggles the checkbox, which goes through the listener
            // bindTag attached.
            holder.itemView.setOnClickListener(v -> holder.checkBox.setChecked(!holder.checkBox.isChecked()));
            final TagWrapper bean = getWrapper(position);
            TagSelectActivity.TagHolder.bindTag(holder, bean);

            // The position is read at click time because expanding or collapsing rows above this
            // one shifts it after binding.
            holder.btnExpand.setOnClickListener(v -> {
                final int location = holder.getAdapterPosition();
                // Collapse removes each following row deeper than this one, which is exactly its
                // visible subtree. Example: rows A(0), A/b(1), A/b/c(2), D(0); collapsing A
                // removes indexes 1 and 2, stops at D and notifies 2 rows removed from index 1.
                if (getWrapper(holder.getAdapterPosition()).isExpand) {
                    TagWrapper wrapper = getWrapper(location);
                    int start = location + 1;
                    List<TagWrapper> wrapperList = wrappers;
                    int level = wrapper.level;
                    List<TagWrapper> foobars = new ArrayList<>();
                    int i = start;
                    // The index stays put: each removal shifts the next item into it.
                    while (i < wrapperList.size() && wrapperList.get(i).level > level) {
                        foobars.add(wrapperList.get(i));
                        // Descendants are marked collapsed as well, so re-expanding shows only
                        // direct children with closed arrows and addSelectedTags searches their
                        // subtrees again.
                        wrapperList.get(i).isExpand = false;
                        wrapperList.remove(i);
                        i--;
                        i++;
                    }
                    int len = foobars.size();
                    wrapper.isExpand = false;
                    notifyItemRangeRemoved(start, len);
                    holder.btnExpand.setImageResource(2131231046);
                } else {
                    expandItem(location, getWrapper(location), true);
                    holder.btnExpand.setImageResource(2131231018);
                }
            });
        }

        /**
         * Rebuilds the tree from scratch. Example: "work/a" and "work/b" each give a "work" chain;
         * if TagWrapper.equals matches the two "work" nodes, the second one's child "b" is merged
         * into the first, giving work with children a and b.
         */
        public void bindData(List<Tag> tags) {
            this.wrappers.clear();
            this.tags = tags;
            for (int i = 0; i < this.tags.size(); i++) {
                TagWrapper wrapper = createWrapper(0, this.tags.get(i).getName(), "", false);
                mergeTag(0, this.wrappers, wrapper);
            }
            // The size is re-read each pass, so children that expandItem just inserted are checked
            // too and a selection several levels deep is opened level by level.
            for (int i = 0; i < this.wrappers.size(); i++) {
                TagWrapper wrapper = this.wrappers.get(i);
                if (hasSelectedDescendant(wrapper)) {
                    expandItem(i, wrapper, false);
                }
            }
            notifyDataSetChanged();
        }

        public ArrayList<String> getSelectedTags() {
            ArrayList<String> tags = new ArrayList<>();
            addSelectedTags(this.wrappers, tags);
            return tags;
        }

        /** Collapsed rows' sub-tags are not in the list, so their picks are taken from the tree. */
        public void addSelectedTags(List<TagWrapper> wrappers, ArrayList<String> tags) {
            for (TagWrapper wrapper : wrappers) {
                if (wrapper.isSelected) {
                    tags.add(wrapper.searchName);
                }
                // Expanded rows are not descended into because their children already appear later
                // in this flat list; walking them too would add those paths twice.
                if (!wrapper.isExpand) {
                    addSelectedTags(wrapper.subTags, tags);
                }
            }
        }

        /**
         * Inserts only the node's direct children right after position; notify is false during
         * bindData, which ends with notifyDataSetChanged instead.
         */
        public void expandItem(int position, TagWrapper fooBar, boolean notify) {
            List<TagWrapper> wrapperList = wrappers;
            wrapperList.addAll(position + 1, fooBar.subTags);
            fooBar.isExpand = true;

            if (notify) {
                int len = fooBar.subTags.size();
                notifyItemRangeInserted(position + 1, len);
            }
        }

        @Override
        public int getItemCount() {
            return wrappers.size();
        }

        public TagWrapper getWrapper(int position) {
            return wrappers.get(position);
        }

        /**
         * A name without '/' (or one passed as a sub-tag) becomes a leaf; otherwise the text
         * before the first '/' becomes this node and the rest recurses as its single child at
         * level + 1. Example: "a/b/c" with an empty superName gives a ("a"), b ("a/b"), c
         * ("a/b/c"); "a/" gives only a, since the empty remainder is skipped.
         */
        public final TagWrapper createWrapper(int level, String originName, String superName, boolean isSubTag) {
            TagWrapper wrapper = new TagWrapper();
            wrapper.originName = originName;
            if (isSubTag || !originName.contains("/")) {
                wrapper.displayName = wrapper.originName;
                wrapper.searchName = !TextUtils.isEmpty(superName) ? superName + "/" + originName : originName;
            } else {
                wrapper.displayName = wrapper.originName.substring(0, wrapper.originName.indexOf("/"));
                wrapper.searchName = TextUtils.isEmpty(superName) ? wrapper.displayName :
                        new StringBuilder(superName).append("/").append(wrapper.displayName).toString();
                String remainNames = wrapper.originName.substring(wrapper.originName.indexOf("/") + 1);
                if (!TextUtils.isEmpty(remainNames)) {
                    wrapper.subTags.add(createWrapper(level + 1, remainNames, wrapper.searchName, false));
                }
            }

            if (selectedTags.contains(wrapper.searchName)) {
                wrapper.isSelected = true;
            }

            wrapper.level = level;
            return wrapper;
        }

        /**
         * When no matching node exists the chain becomes a new entry; otherwise the existing node
         * is kept, with its own isSelected, and the chain's children are merged into its subTags
         * one level at a time.
         */
        public final void mergeTag(int level, List<TagWrapper> sourceList, TagWrapper wrapper) {
            int index;
            if (sourceList.contains(wrapper)) {
                index = sourceList.indexOf(wrapper);
                TagWrapper sourceWrapper = sourceList.get(index);

                for (int i = 0; i < wrapper.subTags.size(); i++) {
                    mergeTag(level + 1, sourceWrapper.subTags, wrapper.subTags.get(i));
                }
            } else {
                sourceList.add(wrapper);
            }
        }

        /**
         * Depth-first check of the node's descendants, not the node itself; a leaf or null subTags
         * gives false.
         */
        public boolean hasSelectedDescendant(TagWrapper wrapper) {
            if (wrapper.subTags != null && wrapper.subTags.size() > 0) {
                for (TagWrapper subTag : wrapper.subTags) {
                    if (selectedTags.contains(subTag.searchName) || hasSelectedDescendant(subTag)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    public class TagHolder extends RecyclerView.ViewHolder {

        @BindView(com.elvaria.app.R.id.text)
        public TextView tagText;
        @BindView(com.elvaria.app.R.id.btn_expand)
        public ImageView btnExpand;
        @BindView(com.elvaria.app.R.id.checkbox)
        public CheckBox checkBox;

        public TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The expand button shows only for nodes with children, and its icon follows isExpand.
         */
        public static void bindTag(final TagSelectActivity.TagHolder holder, final TagWrapper bean) {
            String indentSpace = "";
            for (int i = 0; i < bean.level; i++) {
                indentSpace += "";
            }
            holder.tagText.setText(new StringBuilder(indentSpace).append("").append(bean.displayName).toString());
            if (bean.subTags.size() > 0) {
                holder.btnExpand.setVisibility(View.VISIBLE);
            } else {
                holder.btnExpand.setVisibility(View.GONE);
            }
            holder.tagText.setTextColor(holder.tagText.getResources().getColor(2131099778));
            holder.itemView.setBackgroundResource(2131231117);

            if (bean.isExpand) {
                holder.btnExpand.setImageResource(2131231018);
            } else {
                holder.btnExpand.setImageResource(2131231046);
            }

            // Clearing the listener first keeps setChecked on a recycled row from firing the
            // listener of the wrapper it showed before; a listener for this bean is attached
            // afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(bean.isSelected);
            holder.checkBox.setOnCheckedChangeListener(new TagCheckedChangeListener(holder, bean));
        }
    }
}

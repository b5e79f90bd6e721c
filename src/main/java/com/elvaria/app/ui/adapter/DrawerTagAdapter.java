/*
 * Drives the drawer's tag list as one flat RecyclerView: header at position 0, a title row, the
 * pinned tags if any, a second title row, the other tags, then an optional footer. Tag paths
 * become nested TagWrapper trees, but only the expanded part of each tree is laid into the flat
 * pinnedWrappers and wrappers lists. Expanding inserts a node's children right after it, and
 * collapsing removes the deeper-level entries that follow it. Every position-to-index conversion
 * assumes this layout, and each expand or collapse is saved through TagManager. Selecting a tag
 * highlights matching rows and posts a SearchEvent carrying its search path.
 */
package com.elvaria.app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.data.Tag;
import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.ui.view.MainDrawerHeaderView;
import com.elvaria.app.event.SearchEvent;
import app.memo.AppUtils;
import app.memo.TagManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DrawerTagAdapter extends RecyclerView.Adapter {
   /**
    * Must be set before the first header row is created; every header holder wraps this one view.
    */
   public MainDrawerHeaderView headerView;
   /**
    * When non-null it adds one last row; null means no footer.
    */
   public View footerView;
   public List<Tag> tags;
   public List<Tag> allTags;
   /**
    * Flat, display-ordered lists: each top-level tag is followed by its currently expanded
    * descendants, and each entry carries its depth in level.
    */
   public List<TagWrapper> pinnedWrappers;
   public List<TagWrapper> wrappers;
   /**
    * When false the non-pinned tags are hidden, while their title row and the pinned tags stay.
    */
   public boolean expandAll = true;

   public DrawerTagAdapter() {
      super();
      this.tags = new ArrayList<>();
      this.allTags = new ArrayList<>();
      this.pinnedWrappers = new ArrayList<>();
      this.wrappers = new ArrayList<>();
      // Restores the show-all choice saved by the group title's click handler; defaults to true
      // when nothing is stored.
      this.expandAll = Hawk.get("KEY_TAGS_EXPAND_SETTING", Boolean.valueOf(true)).booleanValue();
   }

   public static void setAllTagsNotSelected(List<TagWrapper> list) {
      // Only the given list's own entries are cleared; nested subTags not currently in the list
      // keep their flag.
      Iterator<TagWrapper> iterator = list.iterator();

      while(iterator.hasNext()) {
         iterator.next().isSelected = false;
      }

   }

   public static void searchClickTag(List<TagWrapper> list, String searchName) {
      if(list != null) {
         Iterator<TagWrapper> iterator = list.iterator();

         while(iterator.hasNext()) {
            TagWrapper wrapper = iterator.next();
            // Every entry with a matching path is marked, not only the first; an entry with a null
            // searchName throws here.
            if(wrapper.searchName.equals(searchName)) {
               wrapper.isSelected = true;
            }
         }
      }

   }

   // Splits a tag path like "a/b/c" into nested wrappers, one level per path segment.
   public final TagWrapper buildWrapper(int level, String originName, String parentSearchName, boolean whole) {
      // Example: "a/b/c" with no parent gives display "a" and search path "a". Its child "b" gets
      // path "a/b" at level+1, and below that "c" gets path "a/b/c".
      TagWrapper wrapper = new TagWrapper();
      wrapper.originName = originName;
      // With whole set, the full name stays one node even if it contains a slash.
      if(!whole && originName.contains("/")) {
         wrapper.displayName = wrapper.originName.substring(0, wrapper.originName.indexOf("/"));
         if(TextUtils.isEmpty(parentSearchName)) {
            originName = wrapper.displayName;
         } else {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(parentSearchName);
            pathBuilder.append("/");
            pathBuilder.append(wrapper.displayName);
            originName = pathBuilder.toString();
         }

         wrapper.searchName = originName;
         originName = wrapper.originName.substring(wrapper.originName.indexOf("/") + 1);
         // A trailing slash, as in "a/", leaves an empty rest, so no empty child is added.
         if(!TextUtils.isEmpty(originName)) {
            wrapper.subTags.add(this.buildWrapper(level + 1, originName, wrapper.searchName, false));
         }
      } else {
         wrapper.displayName = wrapper.originName;
         if(TextUtils.isEmpty(parentSearchName)) {
            originName = wrapper.originName;
         } else {
            originName = parentSearchName + "/" + wrapper.originName;
         }

         wrapper.searchName = originName;
      }

      wrapper.level = level;
      return wrapper;
   }

   public void expandSubTags(int position, TagWrapper wrapper, boolean notify) {
      int index;
      List<TagWrapper> target;
      // Maps the adapter position to a list index the same way getWrapper does: with pinned tags,
      // positions 2 to pinned+1 fall in pinnedWrappers, and later ones also skip the second title
      // row.
      if(this.pinnedWrappers.size() > 0) {
         if(position < this.pinnedWrappers.size() + 2) {
            index = position - 2;
            target = this.pinnedWrappers;
         } else {
            index = position - 3 - this.pinnedWrappers.size();
            target = this.wrappers;
         }
      } else {
         index = position - 2;
         target = this.wrappers;
      }

      // Children go right after their parent so the flat order matches the tree. Only direct
      // subTags are inserted; deeper levels appear only when their own parents are expanded.
      target.addAll(index + 1, wrapper.subTags);
      wrapper.isExpand = true;
      // With notify false, only the list and the flag change, leaving the caller to refresh the
      // view and save the state.
      if(notify) {
         this.notifyItemRangeInserted(position + 1, wrapper.subTags.size());
         TagManager.saveTagStatus(this.pinnedWrappers, this.wrappers);
      }

   }

   public final TagWrapper findWrapper(String searchName, List<TagWrapper> list) {
      Iterator<TagWrapper> iterator;
      if(list != null) {
         iterator = list.iterator();

         while(iterator.hasNext()) {
            TagWrapper wrapper = iterator.next();
            // Depth-first search: a node is checked before its subtree and the first match wins;
            // searchName must not be null.
            if(searchName.equals(wrapper.searchName)) {
               return wrapper;
            }

            wrapper = this.findWrapper(searchName, wrapper.subTags);
            if(wrapper != null) {
               return wrapper;
            }
         }
      }

      return null;
   }

   public final void mergeWrapper(int level, List<TagWrapper> list, TagWrapper wrapper) {
      // Matching relies on TagWrapper.equals. A match keeps the existing node and merges the new
      // node's children into it recursively, so paths sharing a prefix end up under one node.
      if(list.contains(wrapper)) {
         TagWrapper existing = list.get(list.indexOf(wrapper));

         for(int i = 0; i < wrapper.subTags.size(); ++i) {
            this.mergeWrapper(level + 1, existing.subTags, wrapper.subTags.get(i));
         }
      } else {
         list.add(wrapper);
      }

   }

   // Removes the deeper-level wrappers that follow the given index and returns how many were removed.
   public int removeSubTags(List<TagWrapper> list, int index, int level) {
      ArrayList<TagWrapper> removed = new ArrayList<>();

      // Stops at the first entry at the same or a shallower level, which is the parent's next
      // sibling or an ancestor's. Removing at index shifts the next entry into that slot, so the
      // index ends each pass where it started.
      while(index < list.size() && list.get(index).level > level) {
         removed.add(list.get(index));
         // Removed descendants are marked collapsed, so expanding the parent again shows them
         // closed.
         list.get(index).isExpand = false;
         list.remove(index);
         --index;
         ++index;
      }

      return removed.size();
   }

   public void fillSubTags(TagWrapper wrapper) {
      // Only an empty child list is replaced, and the replacement is the same list object held by
      // the match in wrappers.
      if(wrapper.subTags == null || wrapper.subTags.size() == 0) {
         TagWrapper found = this.findWrapper(wrapper.searchName, this.wrappers);
         if(found != null) {
            wrapper.subTags = found.subTags;
         }
      }

   }

   @Override
   public int getItemCount() {
      byte footerCount = 0;
      int groupCount;
      // Three fixed rows with pinned tags (header and two titles), two without. Example: 2 pinned,
      // 4 other tags, expandAll on and a footer give 1 + 4 + 2 + 3 = 10 rows.
      if(this.pinnedWrappers.size() > 0) {
         groupCount = 3;
      } else {
         groupCount = 2;
      }

      int pinnedCount = this.pinnedWrappers.size();
      int wrapperCount = this.expandAll ? this.wrappers.size() : 0;
      if(this.footerView != null) {
         footerCount = 1;
      }

      return footerCount + (wrapperCount + (pinnedCount + groupCount));
   }

   @Override
   public int getItemViewType(int position) {
      // Type 1 is the header, 2 a title row, 3 a tag, 4 the footer. With 2 pinned tags the second
      // title is at position 1 + 2 + 1 = 4; without pinned tags that test repeats position 1.
      int viewType = 2;
      if(position == 0) {
         viewType = 1;
      } else if(position != 1 && position != 1 + this.pinnedWrappers.size() + (this.pinnedWrappers.size() > 0 ? 1 : 0)) {
         // The footer test uses the current item count, so it follows expandAll and the list
         // sizes.
         if(this.footerView != null && position == this.getItemCount() - 1) {
            viewType = 4;
         } else {
            viewType = 3;
         }
      }

      return viewType;
   }

   // Position 0 is the header and position 1 a group title; with pinned tags they come next,
   // followed by a second group title and then the other tags.
   public TagWrapper getWrapper(int position) {
      List<TagWrapper> list;
      TagWrapper wrapper;
      if(this.pinnedWrappers.size() > 0) {
         // Callers must pass a tag position; a title position such as pinned+2 gives index -1.
         // Example with 2 pinned tags: position 5 maps to wrappers index 5 - 3 - 2 = 0, and
         // position 3 maps to pinned index 1.
         if(position >= this.pinnedWrappers.size() + 2) {
            list = this.wrappers;
            position = position - 3 - this.pinnedWrappers.size();
         } else {
            list = this.pinnedWrappers;
            position += -2;
         }

         wrapper = list.get(position);
      } else {
         wrapper = this.wrappers.get(position - 2);
      }

      return wrapper;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder;
      // The header and footer holders wrap the single views held in headerView and footerView
      // rather than inflating new ones.
      if(viewType == 3) {
         View tagView = LayoutInflater.from(parent.getContext()).inflate(2131558604, null);
         holder = new DrawerTagAdapter.TagHolder(tagView);
      } else if(viewType == 1) {
         holder = new DrawerTagAdapter.DrawerHeaderHolder(this.headerView);
      } else if(viewType == 2) {
         View groupView = LayoutInflater.from(parent.getContext()).inflate(2131558605, null);
         holder = new DrawerTagAdapter.TagGroupHolder(groupView);
      } else if(viewType == 4) {
         holder = new DrawerTagAdapter.DrawerFooterHolder(this.footerView);
      } else {
         holder = null;
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if(viewHolder instanceof DrawerTagAdapter.TagHolder) {
         DrawerTagAdapter.TagHolder tagHolder = (DrawerTagAdapter.TagHolder)viewHolder;
         DrawerTagAdapter.TagHolder.bindData(tagHolder, this.getWrapper(position));
         tagHolder.btnExpand.setOnClickListener(view -> {
            // Reads the position at click time, since expanding or collapsing rows above shifts it
            // after bind.
            int clickedPosition = viewHolder.getAdapterPosition();
            ImageView btnExpand;
            int iconRes;
            if(this.getWrapper(viewHolder.getAdapterPosition()).isExpand) {
               TagWrapper wrapper = this.getWrapper(clickedPosition);
               int removedCount;
               // The removal starts at the entry right after the clicked tag, with the position
               // converted to a list index as getWrapper does.
               if(this.pinnedWrappers.size() > 0) {
                  if(clickedPosition >= this.pinnedWrappers.size() + 2) {
                     int wrapperIndex = clickedPosition - 3 - this.pinnedWrappers.size();
                     Log.e("####", "tagWrappers before:" + this.wrappers.size());
                     removedCount = this.removeSubTags(this.wrappers, wrapperIndex + 1, wrapper.level);
                     Log.e("####", "tagWrappers after:" + this.wrappers.size());
                  } else {
                     removedCount = this.removeSubTags(this.pinnedWrappers, clickedPosition - 2 + 1, wrapper.level);
                  }
               } else {
                  removedCount = this.removeSubTags(this.wrappers, clickedPosition - 2 + 1, wrapper.level);
               }

               wrapper.isExpand = false;
               // The removed rows sit right below the clicked row, so the range starts at its
               // position plus one.
               this.notifyItemRangeRemoved(clickedPosition + 1, removedCount);
               TagManager.saveTagStatus(this.pinnedWrappers, this.wrappers);
               btnExpand = tagHolder.btnExpand;
               // Same icon ids that bindData uses for an unselected collapsed or expanded row.
               iconRes = 2131231046;
            } else {
               this.expandSubTags(clickedPosition, this.getWrapper(clickedPosition), true);
               btnExpand = tagHolder.btnExpand;
               iconRes = 2131231018;
            }

            btnExpand.setImageResource(iconRes);
         });
         tagHolder.btnMore.setOnClickListener(view -> TagManager.showTagMenu((Activity)viewHolder.itemView.getContext(), view, this, "", viewHolder.getAdapterPosition()));
      } else if(viewHolder instanceof DrawerTagAdapter.TagGroupHolder) {
         // Position 1 is the pinned title only when pinned tags exist; that title has no expand
         // control or click action. Otherwise this is the title over the other tags.
         if(position == 1 && this.pinnedWrappers.size() > 0) {
            DrawerTagAdapter.TagGroupHolder groupHolder = (DrawerTagAdapter.TagGroupHolder)viewHolder;
            groupHolder.group.setText(2131886474);
            groupHolder.btnExpand.setVisibility(8);
            groupHolder.itemView.setOnClickListener(null);
         } else {
            DrawerTagAdapter.TagGroupHolder groupHolder = (DrawerTagAdapter.TagGroupHolder)viewHolder;
            groupHolder.group.setText(2131886581);
            groupHolder.btnExpand.setVisibility(0);
            groupHolder.itemView.setOnClickListener(view -> {
               // Flips and saves expandAll in one step under the key the constructor reads. A full
               // refresh follows, since the row count changes by the size of wrappers.
               Hawk.put("KEY_TAGS_EXPAND_SETTING", this.expandAll ^= true);
               boolean expanded = this.expandAll;
               groupHolder.btnExpand.setImageResource(expanded ? 2131231018 : 2131231046);
               this.notifyDataSetChanged();
            });
         }
      }

   }

   public class DrawerFooterHolder extends RecyclerView.ViewHolder {
      public DrawerFooterHolder(View view) {
         super(view);
      }
   }

   public class DrawerHeaderHolder extends RecyclerView.ViewHolder {
      public DrawerHeaderHolder(View view) {
         super(view);
      }
   }

   public class TagGroupHolder extends RecyclerView.ViewHolder {
      @BindView(2131361919)
      public ImageView btnExpand;
      @BindView(2131362500)
      public TextView group;

      public TagGroupHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }

   public class TagHolder extends RecyclerView.ViewHolder {
      @BindView(2131361919)
      public ImageView btnExpand;
      @BindView(2131361924)
      public ImageView btnMore;
      @BindView(2131362510)
      public TextView tagText;
      @BindView(2131362545)
      public View timeLine;

      public TagHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }

      public static void bindData(DrawerTagAdapter.TagHolder holder, TagWrapper wrapper) {
         String prefix;
         // When TagManager holds an alias for this search path, it replaces the default mark
         // before the name.
         if(TagManager.pathAliases.get(wrapper.searchName) != null) {
            prefix = TagManager.pathAliases.get(wrapper.searchName);
         } else {
            prefix = "＃ ";
         }

         StringBuilder textBuilder = new StringBuilder();
         textBuilder.append(prefix);
         textBuilder.append("   ");
         textBuilder.append(wrapper.displayName);
         holder.tagText.setText(textBuilder.toString());
         RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)holder.tagText.getLayoutParams();
         textParams.leftMargin = wrapper.level * AppUtils.dpToPx(32);
         if(wrapper.level == 0) {
            holder.timeLine.setVisibility(8);
         } else {
            holder.timeLine.setVisibility(0);
         }

         RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams)holder.timeLine.getLayoutParams();
         lineParams.leftMargin = AppUtils.dpToPx(15) + (wrapper.level - 1) * AppUtils.dpToPx(32);
         holder.itemView.setOnClickListener(view -> holder.onTagClick(wrapper, view));
         // The expand button appears only for tags that have children.
         if(wrapper.subTags.size() > 0) {
            holder.btnExpand.setVisibility(0);
         } else {
            holder.btnExpand.setVisibility(8);
         }

         // Selected rows use a different color, bold text, background and icon set; the expand
         // icon still follows isExpand.
         if(wrapper.isSelected) {
            holder.tagText.setTextColor(holder.tagText.getResources().getColor(2131099978));
            holder.tagText.getPaint().setFakeBoldText(true);
            holder.tagText.setBackgroundResource(2131230817);
            if(wrapper.isExpand) {
               holder.btnExpand.setImageResource(2131231019);
            } else {
               holder.btnExpand.setImageResource(2131231047);
            }

            holder.btnMore.setImageResource(2131231035);
         } else {
            holder.tagText.setTextColor(holder.tagText.getResources().getColor(2131099778));
            holder.tagText.getPaint().setFakeBoldText(false);
            holder.tagText.setBackgroundResource(2131231117);
            if(wrapper.isExpand) {
               holder.btnExpand.setImageResource(2131231018);
            } else {
               holder.btnExpand.setImageResource(2131231046);
            }

            holder.btnMore.setImageResource(2131231034);
         }

      }

      public void onTagClick(TagWrapper wrapper, View view) {
         // Selection is cleared across both lists, then every listed entry with the same search
         // path is marked. A full refresh redraws the rows before the search event is posted.
         SearchEvent searchEvent = new SearchEvent();
         searchEvent.tag = wrapper.searchName;
         DrawerTagAdapter.setAllTagsNotSelected(DrawerTagAdapter.this.pinnedWrappers);
         DrawerTagAdapter.setAllTagsNotSelected(DrawerTagAdapter.this.wrappers);
         DrawerTagAdapter.searchClickTag(DrawerTagAdapter.this.pinnedWrappers, wrapper.searchName);
         DrawerTagAdapter.searchClickTag(DrawerTagAdapter.this.wrappers, wrapper.searchName);
         DrawerTagAdapter.this.notifyDataSetChanged();
         EventBus.getDefault().post(searchEvent);
      }
   }
}

/*
 * Shows a grid of tags, each with its name and memo count, followed by one full-width footer row.
 * Item count, view type and span lookup all agree that the footer sits at index tags.size(), right
 * after the last tag. They also agree that nothing is shown when the list is empty. Tapping a tag
 * opens search for that tag name for pro users; for other users it posts an event asking the main
 * screen to switch to its pro tab.
 */
package com.elvaria.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.data.Tag;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MainTabEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Inflated on the first footer request, then reused for every footer holder after that.
    */
   public View footerView;
   public List<Tag> tags = new ArrayList<>();

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Only a grid layout needs the span rule; other layout managers are left untouched.
      if(layoutManager instanceof GridLayoutManager) {
         GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
         // the footer takes a whole row
         gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               // Example: 3 tags give 4 items, so position 3 spans the full row while positions 0
               // to 2 take one span each.
               if(position == AutoTagAdapter.this.getItemCount() - 1) {
                  position = gridLayoutManager.getSpanCount();
               } else {
                  position = 1;
               }

               return position;
            }
         });
      }

   }

   @Override
   public int getItemCount() {
      int count;
      // An empty list shows no footer either, so the grid is blank rather than showing a lone
      // footer.
      if(this.tags.size() == 0) {
         count = 0;
      } else {
         count = 1 + this.tags.size();
      }

      return count;
   }

   @Override
   public int getItemViewType(int position) {
      int viewType;
      if(position == this.tags.size()) {
         viewType = 2;
      } else {
         viewType = 1;
      }

      return viewType;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder = null;
      switch(viewType) {
      case 1:
         holder = new AutoTagAdapter.ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558568, null));
         break;
      case 2:
         if(this.footerView == null) {
            this.footerView = LayoutInflater.from(parent.getContext()).inflate(2131558567, null);
         }

         holder = new AutoTagAdapter.AutoTagFooterHolder(this.footerView);
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if(holder instanceof AutoTagAdapter.ReviewHolder) {
         AutoTagAdapter.ReviewHolder reviewHolder = (AutoTagAdapter.ReviewHolder)holder;
         reviewHolder.text.setText(this.tags.get(position).getName());
         // For a count of 5 the label reads "5 memo".
         reviewHolder.count.setText(this.tags.get(position).getCount() + " memo");
         // The listener reads the tag at the position captured at bind time.
         holder.itemView.setOnClickListener(view -> {
            if(User.getCurrent().isPro()) {
               ARouter.getInstance().build("/home/search").withString("keyword", this.tags.get(position).getName()).navigation();
            } else {
               EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.PRO));
            }
         });
      }

   }

   public static class AutoTagFooterHolder extends RecyclerView.ViewHolder {
      public AutoTagFooterHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }

   public static class ReviewHolder extends RecyclerView.ViewHolder {
      @BindView(2131361978)
      public TextView count;
      @BindView(2131362157)
      public TextView text;

      public ReviewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}

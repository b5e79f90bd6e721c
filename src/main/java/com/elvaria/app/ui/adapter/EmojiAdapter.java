/*
 * Shows emojis grouped under category header rows, with the user's recently picked emojis, read
 * from Hawk storage, placed ahead of the given data. loadEmojis flattens the categories into
 * items, where each EmojiCategory is followed by its Emoji rows. getItemViewType tells the rows
 * apart by the Java type of each element. Tapping an emoji sends it to the server as the icon for
 * the tag held in source, and moves it to the front of a stored history capped at 18 entries.
 */
package com.elvaria.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.TagApi;
import com.elvaria.app.data.Emoji;
import com.elvaria.app.data.EmojiCategory;
import com.elvaria.app.data.User;
import app.ui.adapter.EmojiSaveCallback;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    /**
     * Tag identifier passed to setTagIcon for every tapped emoji.
     */
    public String source;

    public Activity activity;

    /**
     * Raw list that mixes EmojiCategory headers and Emoji rows; the index in this list is the
     * adapter position.
     */
    public List items = new ArrayList();
    public List<EmojiCategory> categories = new ArrayList<>();

    /**
     * Rebuilds items and categories from scratch. History entries are added first, so their
     * category, when there is one, heads the list.
     */
    public void loadEmojis(List<Emoji> data) {
        items.clear();
        categories.clear();
        // Reads the history that the click handler below writes; it is null until something has
        // been saved.
        List<Emoji> caches = (List<Emoji>) Hawk.get("KEY_CACHE_EMOJIS_HISTORY");
        ArrayList<Emoji> allEmojis = new ArrayList<>();
        if (caches != null) {
            allEmojis.addAll(caches);
        }

        allEmojis.addAll(data);


        // Group the emojis by their category, keeping the order of first appearance
        for (Emoji each : allEmojis) {
            EmojiCategory target = null;
            for (EmojiCategory category : categories) {
                // Matches on the Chinese category name only. Every history row carries the same
                // Chinese name, set in the click handler, so those rows collect into one group
                // that takes the English name Recent.
                if (each.getZh_category().equals(category.getZh_category())) {
                    target = category;
                    break;
                }
            }

            if (target != null) {
                target.getEmojis().add(each);
            } else {
                target = new EmojiCategory();
                target.setEmojis(new ArrayList<>());
                target.setZh_category(each.getZh_category());
                target.setEn_category(each.getEn_category());
                target.getEmojis().add(each);
                categories.add(target);
            }
        }



        // Example: categories A [x, y] and B [z] give items A, x, y, B, z.
        for (EmojiCategory category : categories) {
            items.add(category);
            items.addAll(category.getEmojis());
        }

        notifyDataSetChanged();
    }

    public EmojiAdapter(String tag, Activity activity) {
        this.source = tag;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 is an emoji cell and 1 is a header, matching the values from
        // getItemViewType.
        if (viewType == 2) {
            return new EmojiHolder(LayoutInflater.from(parent.getContext()).inflate(2131558575, null));
        } else if (viewType == 1) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(2131558576, null));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmojiHolder) {
            Emoji emoji = (Emoji) items.get(position);
            EmojiHolder itemHolder = (EmojiHolder)holder;
            itemHolder.textView.setText(emoji.getEmoji());
            // A new listener is set on every bind, which replaces the previous one on a recycled
            // holder.
            itemHolder.textView.setOnClickListener(v ->  {
                ApiClient.getRetrofit().create(TagApi.class).setTagIcon(source, "", emoji.getEmoji())
                        .enqueue(new EmojiSaveCallback(this, emoji));


                // The history is read again on each tap so that entries saved by earlier taps are
                // kept.
                List<Emoji> cacheHistory = (List<Emoji>) Hawk.get("KEY_CACHE_EMOJIS_HISTORY");

                if (cacheHistory == null){
                    cacheHistory = new ArrayList<>();
                }

                // Put the picked emoji at the front of the recent list
                if (!cacheHistory.contains(emoji)) {
                    // A copy is stored with its category fields replaced, so that it groups under
                    // the recent section on the next load.
                    Emoji historyEmojiRow = new Emoji();
                    historyEmojiRow.setEmoji(emoji.getEmoji());
                    historyEmojiRow.setEn_category("Recent");
                    historyEmojiRow.setZh_category("");
                    historyEmojiRow.setEn_name(emoji.getEn_name());
                    historyEmojiRow.setZh_name(emoji.getZh_name());

                    cacheHistory.add(0, historyEmojiRow);
                } else {
                    // If the emoji is already present, it is removed by equals and reinserted at
                    // index 0, so no duplicate entry remains.
                    Emoji shouldUp = cacheHistory.remove(cacheHistory.indexOf(emoji));
                    cacheHistory.add(0, shouldUp);
                }

                // Keeps the 18 newest entries: picking a new emoji when 18 are stored adds a 19th
                // at the front, and then the last one is dropped.
                while (cacheHistory.size() > 18) {
                    cacheHistory.remove(cacheHistory.size() - 1);
                }

                // Only stored here; the visible list does not change until loadEmojis runs again.
                Hawk.put("KEY_CACHE_EMOJIS_HISTORY", cacheHistory);
            });
        } else {
            EmojiCategory category = (EmojiCategory) this.items.get(position);
            CategoryHolder categoryHolder = (CategoryHolder)holder;
            // Falls back to the Chinese label when there is no current user.
            if (User.getCurrent() != null && User.getCurrent().isEn()) {
                categoryHolder.textView.setText(category.getEn_category());
            } else {
                categoryHolder.textView.setText(category.getZh_category());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object cellObj = this.items.get(position);
        // Any element that is not an Emoji is treated as an EmojiCategory header.
        return cellObj instanceof Emoji ? 2 : 1;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(com.elvaria.app.R.id.text)
        public TextView textView;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class EmojiHolder extends RecyclerView.ViewHolder {

        @BindView(com.elvaria.app.R.id.text)
        public TextView textView;

        public EmojiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

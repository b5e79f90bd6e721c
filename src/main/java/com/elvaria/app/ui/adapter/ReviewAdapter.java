/*
 * Lists notification rules as one text row each, built from a NotifySetting's time and tag filter.
 * A single footer row follows whenever at least one rule exists. setItems and clear replace the
 * data and redraw, while getItemCount and getItemViewType reserve the last position for the
 * footer. Tapping a rule opens the add-rule route with that setting and expects a result with
 * request code 8005. The footer's link opens a help page in WebActivity.
 */
package com.elvaria.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.App;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<NotifySetting> settings = new ArrayList<>();

    /** Replaces the rules shown and redraws. */
    public void setItems(List<NotifySetting> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        settings = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Shows no rules (and so no footer). */
    public void clear() {
        settings.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, because their click is set up in FootHolder.
        if (holder instanceof ReviewHolder) {
            ReviewHolder reviewHolder = (ReviewHolder) holder;
            reviewHolder.bind(settings.get(position));
            reviewHolder.itemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/home/add_rule").withSerializable("setting", settings.get(position)).navigation((Activity) v.getContext(), 8005);
            });
        }
    }




    @Override
    public int getItemCount() {
        // One extra row for the footer when there are settings
        return this.settings.size() == 0 ? 0 : this.settings.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // The footer view is inflated once, and that same view is given to every FootHolder
            // created afterwards.
            if (footView == null) {
                footView = LayoutInflater.from(parent.getContext()).inflate(2131558600, parent, false);
            }
            return new FootHolder(footView);
        }
        if (viewType == 1) {
            return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558598, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With three rules the count is four, and position 3 is the footer.
        return position == settings.size() ? 2 : 1;
    }

    public View footView;

    public static class FootHolder extends RecyclerView.ViewHolder {

        @BindView(com.elvaria.app.R.id.more)
        public View more;

        public FootHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            this.more.setOnClickListener(v -> {
                WebActivity.start(itemView.getContext(), "https://help.notes.example/advance/lucky", false);
            });
        }
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {

        @BindView(com.elvaria.app.R.id.rule)
        public TextView rule;

        public ReviewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(NotifySetting setting) {
            Context context = App.context;
            // Starts with a fixed label, the rule's time and a space; the filter text is appended
            // after that.
            String range = context.getString(2131886218) + " " + setting.getAt() + " ";

            if (setting.getFilter() != null) {
                NotifySetting.Filter filter = setting.getFilter();
                // Allowed tags take precedence: denied tags are shown only when the allow list is
                // null or empty.
                if (filter.getAllow_tags() != null && filter.getAllow_tags().length > 0) {
                    range += App.context.getString(2131886585) + " ";
                    String[] tags = filter.getAllow_tags();
                    for (String tag: tags) {
                        range = range + tag + "，";
                    }

                    if (range.endsWith("")) {
                        // Always drops the final character, which is the separator after the last
                        // tag: tags work and home become work，home.
                        range = range.substring(0, range.length() - 1);
                    }
                } else if (filter.getDeny_tags() != null && filter.getDeny_tags().length > 0) {
                    range += App.context.getString(2131886583) + " ";
                    String[] tags = filter.getDeny_tags();
                    for (String tag: tags) {
                        range = range + tag + "，";
                    }

                    if (range.endsWith("")) {
                        range = range.substring(0, range.length() - 1);
                    }
                }
            }

            this.rule.setText(range);
        }
    }
}

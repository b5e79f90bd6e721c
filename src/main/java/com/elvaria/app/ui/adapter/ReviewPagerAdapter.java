/*
 * Keeps the daily review's memos in a public list that setMemos replaces by reference, so
 * updateMemo, replaceMemo and removeMemo also change the caller's list. Pages are
 * PinnedMemoCardView instances built with the activity as context. Edits are matched by slug, and
 * only the affected page is redrawn or removed.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.activity.InAppReviewActivity;
import com.elvaria.app.ui.view.PinnedMemoCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the daily review (InAppReviewActivity): one memo card per page for today's memos.
 */
public class ReviewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final InAppReviewActivity activity;
    public List<Memo> memos = new ArrayList<>();

    public ReviewPagerAdapter(InAppReviewActivity activity) {
        this.activity = activity;
    }

    public void setMemos(List<Memo> memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, whether negative or past the end, return null instead of throwing.
     */
    public Memo getMemo(int position) {
        return position >= 0 && position < memos.size() ? memos.get(position) : null;
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return memos.size();
    }

    /** Shows the edited memo on the page that holds the memo of the same slug. */
    public void updateMemo(Memo memo) {
        // Only the first memo with a matching slug is replaced; an unknown slug changes nothing.
        for (int i = 0; i < memos.size(); i++) {
            if (memos.get(i).getSlug().equals(memo.getSlug())) {
                replaceMemo(i, memo);
                return;
            }
        }
    }

    public void replaceMemo(int position, Memo memo) {
        // Positions at or past the end are ignored rather than appended.
        if (position < memos.size()) {
            memos.set(position, memo);
            notifyItemChanged(position);
        }
    }

    public void removeMemo(Memo memo) {
        // Removes only the first slug match and reports that single removal, so the pager can
        // animate it; an unknown slug changes nothing.
        for (int i = 0; i < memos.size(); i++) {
            if (memos.get(i).getSlug().equals(memo.getSlug())) {
                memos.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Reading reached the last page: the finish box shows and its animation plays. */
    public void playFinishAnimation(View boxView, LottieAnimationView animationView) {
        // Either view may be null, and each one is handled on its own.
        if (boxView != null) {
            boxView.setVisibility(View.VISIBLE);
        }
        if (animationView != null) {
            animationView.playAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each page gets its own card, sized to fill the pager.
        PinnedMemoCardView card = new PinnedMemoCardView(activity);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(card) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PinnedMemoCardView) holder.itemView).setMemo(memos.get(position), true);
    }
}

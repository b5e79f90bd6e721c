package com.elvaria.app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.callback.OnMemoClickListener;
import com.elvaria.app.ui.view.MemoHistoryCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The memos of the memo picker (MemoHistoryPopupDialog), one MemoHistoryCard each, showing the
 * snippet the picker cut for the search; a tap on a card hands its memo to the listener.
 */
public class MemoHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** the query the picker searched with (empty: the newest memos) */
    public String keyword;
    private List<Memo> memos = new ArrayList<>();
    private OnMemoClickListener listener;

    public void setMemos(List<Memo> memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    public void setListener(OnMemoClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MemoHistoryCard card = new MemoHistoryCard(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemoHistoryCard card = (MemoHistoryCard) holder.itemView;
        card.bindMemo(memos.get(position));
        if (listener != null) {
            card.setListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }
}

/*
 * Lists memos as cards in a RecyclerView, with one extra row after them that holds a shared
 * loading footer. pinMemo moves a memo to index 0, and prependMemo keeps new memos behind it.
 * Appending or replacing also starts a MemoContentLoader thread that prepares each memo's content
 * for query. In select mode a tap toggles the card's memo in selectedMemos.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.view.LoadingFooterView;
import com.elvaria.app.ui.view.MemoCard;

import app.ui.holder.FooterViewHolder;
import app.ui.holder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean compact = false;
    public LoadingFooterView footer;
    public List<Memo> memos = new ArrayList<>();
    /**
     * MemoContentLoader passes this to Memo.get_content for every memo after an append or replace.
     */
    public String query;
    /**
     * Both are set by pinMemo: the memo pinned last, and the index it held before moving to the
     * top. pinnedIndex stays unchanged when the memo was not in the list.
     */
    public Memo pinnedMemo = null;
    public int pinnedIndex = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Type 1 is a memo card and type 2 the footer row. The single LoadingFooterView is created
        // once and reused, so setLoadMoreEnabled and showFooter act on the row on screen.
        if (1 == viewType) {
            return new FooterViewHolder(new MemoCard(parent.getContext()));
        } else if (2 != viewType) {
            return null;
        } else {
            if (footer == null) {
                footer = new LoadingFooterView(parent.getContext());
            }

            return new HeaderViewHolder(footer);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder fvh = (FooterViewHolder) holder;
            MemoCard memoCard = (MemoCard) fvh.itemView;
            memoCard.bindMemo(memos.get(position), true, true, true, compact, false);
            memoCard.setListeners();
            // Only in select mode is the card's click listener replaced after setListeners. When
            // remove returns false the memo was not selected, so it is added, which makes the tap
            // a toggle.
            if (selectMode) {
                Memo memo = memos.get(position);
                memoCard.setSelected(selectedMemos.contains(memo));
                memoCard.setOnClickListener(v -> {
                    if (!selectedMemos.remove(memo)) {
                        selectedMemos.add(memo);
                    }
                    v.setSelected(selectedMemos.contains(memo));
                });
            }
        }

        // The footer sits at position 0 only when the list is empty, so an empty list hides it.
        if (holder instanceof HeaderViewHolder && position == 0) {
            footer.setHidden(true);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the memos, for the footer: with 3 memos the count is 4 and position 3
        // gets type 2.
        return memos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == memos.size() ? 2 : 1;
    }

    public void addPlaceholders() {
        for (int i = 0; i < 10; i++) {
            memos.add(new Memo());
        }
    }

    public void appendMemos(List<Memo> memos) {
        // Memos already present by equals are skipped, so a page that overlaps the current list
        // adds only the new ones.
        for (Memo memo : memos) {
            if (!this.memos.contains(memo)) {
                this.memos.add(memo);
            }
        }
        new Thread(new MemoContentLoader(this)).start();
        notifyDataSetChanged();
    }

    public void updateMemo(Memo memo) {
        // The memo must already be in the list, because indexOf returns -1 otherwise and set then
        // throws IndexOutOfBoundsException. removeMemo has the same requirement.
        int index = this.memos.indexOf(memo);
        this.memos.set(index, memo);
        notifyItemChanged(index);
    }

    /**
     * Replace all the memos with the given ones.
     */
    public void replaceMemos(List<Memo> memos) {
        this.memos.clear();
        this.memos.addAll(memos);
        new Thread(new MemoContentLoader(this)).start();
        notifyDataSetChanged();
    }

    public void removeMemo(Memo memo) {
        int index = memos.indexOf(memo);
        memos.remove(index);
        notifyItemRangeRemoved(index, 1);
    }

    /**
     * Memos without a creation time are left out. Pinned memos are skipped, and the memo goes
     * before the first one it compares greater than, so a newest-first list stays in order: with
     * [pinned, 10:00, 08:00], a 09:00 memo lands at index 2.
     */
    public void insertMemoSorted(Memo memo) {
        if (memo.getCreated_at() == null) {
            return;
        }
        for (int i = 0; i < memos.size(); i++) {
            if (memos.get(i).isPinned()) {
                continue;
            }
            int compare = memo.getCreated_at().compareTo(memos.get(i).getCreated_at());
            if (compare > 0) {
                memos.add(i, memo);
                notifyDataSetChanged();
                return;
            }
        }
        memos.add(memo);
        notifyDataSetChanged();
    }

    public void pinMemo(Memo memo) {
        // Removes the first memo flagged pinned. The break ends the for-each right after the
        // removal, because continuing over the changed list would throw
        // ConcurrentModificationException.
        for (Memo memo1 : memos) {
            if (memo1.isPinned()) {
                memos.remove(memo1);
                break;
            }
        }
        MemoCard.currentMemo = null;
        pinnedMemo = memo;
        pinnedMemo.setPinned(true);
        int index = memos.indexOf(memo);
        if (index >= 0) {
            memos.remove(index);
            pinnedIndex = index;
        }
        memos.add(0, memo);
        notifyDataSetChanged();
        MemoCard.currentMemo = memo;
    }

    public void prependMemo(Memo memo) {
        if (memos.size() != 0) {
            // A pinned memo at index 0 keeps its place, and the new memo goes second.
            if (!memos.get(0).isPinned()) {
                memos.add(0, memo);
                notifyItemRangeInserted(0, 1);
            } else {
                if (memos.size() > 1) {
                    memos.add(1, memo);
                    notifyItemRangeInserted(1, 1);
                } else {
                    memos.add(memo);
                    notifyDataSetChanged();
                }
            }
        } else {
            memos.add(memo);
            notifyDataSetChanged();
        }

        // reverse linking
        boolean notifyUpdated = false;
        if (memo.getLinked_memos() != null && memo.getLinked_memos().size() > 0) {
            for (Memo listMemo : memos) {
                for (Memo linked : memo.getLinked_memos()) {
                    if (listMemo.getSlug() != null && listMemo.getSlug().equals(linked.getSlug())) {
                        listMemo.setBacklinked_count(listMemo.getBacklinked_count() + 1);
                        notifyUpdated = true;
                    }
                }
            }
            if (notifyUpdated) {
                notifyDataSetChanged();
            }
        }
    }

    /** 0: a plain list of memos (the related-memos sheet) */
    public int mode = 0;
    /** the memo this list was found for */
    public String sourceSlug;
    public boolean editable = true;

    public boolean selectMode = false;
    public final List<Memo> selectedMemos = new ArrayList<>();

    /** In select mode a tap on a card selects or deselects its memo. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedMemos.clear();
        notifyDataSetChanged();
    }

    public List<Memo> getSelectMemos() {
        // Returns a copy, so setSelectMode clearing the selection does not empty lists already
        // handed out.
        return new ArrayList<>(selectedMemos);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMemos(List<Memo> memos) {
        replaceMemos(memos);
    }

    public int getMemoCount() {
        return memos.size();
    }

    public void insertMemo(Memo memo, int position) {
        // The position is clamped into the list: position 7 with 3 memos inserts at 3, just above
        // the footer, and -2 inserts at 0.
        int index = Math.max(0, Math.min(position, memos.size()));
        memos.add(index, memo);
        notifyItemInserted(index);
    }

    /** Redraws the card of this memo; its index, or -1 when the list does not hold it. */
    public int updateCardState(Memo memo) {
        int index = memos.indexOf(memo);
        if (index > -1) {
            memos.set(index, memo);
            notifyItemChanged(index);
        }
        return index;
    }

    /** The AI find list's display style (4); its cards are drawn as the others. */
    public int displayType = 0;

    /** A list with no more pages to load (the AI find results) hides the loading footer. */
    public void setLoadMoreEnabled(boolean enabled) {
        // Does nothing until the footer exists, which happens when the first footer row is created
        // or on the first showFooter call.
        if (footer != null) {
            footer.setHidden(!enabled);
        }
    }

    /** An edited memo the list holds is drawn again; one it does not hold goes on top. */
    public void addMemo(Memo memo) {
        if (memos.contains(memo)) {
            updateMemo(memo);
        } else {
            insertMemo(memo, 0);
        }
    }

    public int indexOfMemo(Memo memo) {
        return memos.indexOf(memo);
    }

    /** Every memo is loaded: the loading footer goes. */
    public void onMemosLoaded(Context context, boolean loaded) {
        showFooter(context, loaded);
    }

    public void showFooter(Context context, boolean hide) {
        if (footer == null) {
            footer = new LoadingFooterView(context);
        }
        // When hide is true the footer is removed from layout. onMemosLoaded passes its loaded
        // flag straight here.
        footer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}

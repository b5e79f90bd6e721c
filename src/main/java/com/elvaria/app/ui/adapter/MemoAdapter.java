/*
 * Adapts a list of memos for a RecyclerView, with one loading footer after the last memo, so the
 * item count is always the memo count plus one. Footer positions share one LoadingFooterView,
 * created by whichever of onCreateViewHolder or isReachEnd runs first, so the footer can be
 * toggled before the first layout. Each time items are set or added, a background thread calls
 * get_content with the keyword on a copy of the list. addFirst also raises the backlink counts of
 * listed memos that the new memo links to.
 */
package com.elvaria.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.adapter.holder.FooterHolder;
import com.elvaria.app.ui.adapter.holder.MemoCardHolder;
import com.elvaria.app.ui.view.LoadingFooterView;
import com.elvaria.app.ui.view.MemoCard;

import java.util.ArrayList;
import java.util.List;

public class MemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MEMO = 1;
    public static final int TYPE_FOOTER = 2;

    List<Memo> datas = new ArrayList<>();

    LoadingFooterView footerView;
    /**
     * The background loop reads this field once per memo, so a change made while it runs applies
     * to the memos not yet processed.
     */
    public String keyword;

    public MemoAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_MEMO:
                return new MemoCardHolder(new MemoCard(parent.getContext()));
            case TYPE_FOOTER:
                if (footerView == null) {
                    footerView = new LoadingFooterView(parent.getContext());
                }
                return new FooterHolder(footerView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MemoCardHolder){
            MemoCard memoCard = (MemoCard) ((MemoCardHolder) holder).itemView;
            memoCard.bindMemo(datas.get(position), true, true, true, false, false);
            memoCard.setListeners();
        }
        // A footer at position 0 means there are no memos, so it is hidden.
        if(holder instanceof FooterHolder && position == 0 ){
            footerView.setHidden(true);
        }

    }

    public void isReachEnd(Context context, boolean reach) {
        if (footerView == null) {
            footerView = new LoadingFooterView(context);
        }
        footerView.setHidden(reach);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index datas.size(): with 3 memos, positions 0 to 2 are memos and
        // position 3 is the footer.
        if (position == datas.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_MEMO;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size()+1;
    }

    public int getRealDataCount(){
        int count = 0;
        for(Memo memo: datas){
            if(!memo.isLocalCache()){
                count ++;
            }
        }
        return count;
    }

    /**
     * Appends ten default-constructed memos without notifying the RecyclerView.
     */
    public void prepareLocalBasic(){
        for(int i= 0 ;i<10; i++){
            datas.add(new Memo());
        }
    }

    public void setDatas(List<Memo> newDatas) {
        datas.clear();
        datas.addAll(newDatas);

        prepareData();

        notifyDataSetChanged();
    }

    private void prepareData() {
        /**
         * 在线程中预先解析内容
         */
        final List<Memo> snapshot = new ArrayList<>(datas);
        // The thread iterates a copy so that main-thread changes to datas cannot cause a
        // ConcurrentModificationException; the Memo objects themselves are still shared.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<snapshot.size(); i++) {
                    snapshot.get(i).get_content(keyword);
                }
            }
        };
        new Thread(runnable).start();
    }

    public void addDatas(List<Memo> datas) {
        //跳过已存在的数据
        for(Memo memo:datas){
            // Duplicates are judged by Memo.equals, using a linear scan for each incoming memo.
            if(!this.datas.contains(memo)){
                this.datas.add(memo);
            }
        }

        prepareData();

        notifyDataSetChanged();
    }

    public void addFirst(Memo memo) {
        if(datas.size() != 0) {
            datas.add(0,memo);
            notifyItemInserted(0);
        } else{
            datas.add(memo);
            notifyDataSetChanged();
        }

        // For each listed memo, including the new one, the count rises by one for every linked
        // memo with the same slug. For example, if the new memo links to A and B and both are
        // listed, each gains one, followed by a single full refresh.
        if(memo.getLinked_memos() != null && memo.getLinked_memos().size() > 0) {
            boolean needUpdate = false;
            for(Memo recentMemo : datas) {
                for(Memo linked : memo.getLinked_memos()) {
                    if(recentMemo.getSlug().equals(linked.getSlug())){
                        recentMemo.setBacklinked_count(recentMemo.getBacklinked_count()+1);
                        needUpdate = true;
                    }
                }
            }
            if(needUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    public void delete(Memo memo) {
        // The memo must be present by equals; otherwise indexOf gives -1 and remove throws
        // IndexOutOfBoundsException.
        int pos = datas.indexOf(memo);
        datas.remove(pos);
        notifyItemRemoved(pos);
    }

    public void change(Memo memo) {
        // Puts this instance in place of the element equal to it, with the same presence rule as
        // delete.
        int pos = datas.indexOf(memo);
        datas.set(pos,memo);
        notifyItemChanged(pos);
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the first memo with oldSlug is swapped in place; with no match, nothing changes and no
     * refresh happens.
     */
    public void replace(String oldSlug, Memo newMemo) {
        for(int i=0; i<datas.size(); i++) {
            if(datas.get(i).getSlug().equals(oldSlug)) {
                datas.remove(i);
                datas.add(i,newMemo);
                notifyDataSetChanged();
                break;
            }
        }
    }
}

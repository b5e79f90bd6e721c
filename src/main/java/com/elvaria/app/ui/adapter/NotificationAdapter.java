/*
 * Adapts notifications for a RecyclerView in the same layout as the memo list: notification cards
 * followed by one shared loading footer at index datas.size(). Setting or adding items starts a
 * background thread that calls get_content on a copy of the list. markAllAsRead sets every readed
 * value to 1, and isAllReaded reports false only when some item's readed is 0.
 */
package com.elvaria.app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.ui.adapter.holder.FooterHolder;
import com.elvaria.app.ui.adapter.holder.NotificationCardHolder;
import com.elvaria.app.ui.view.LoadingFooterView;
import com.elvaria.app.ui.view.NotificationCard;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MEMO = 1;
    public static final int TYPE_FOOTER = 2;
    List<ElvariaNotification> datas = new ArrayList<>();

    LoadingFooterView footerView;

    public NotificationAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_MEMO:
                return new NotificationCardHolder(new NotificationCard(parent.getContext()));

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
        if(holder instanceof NotificationCardHolder){
            NotificationCard notificationCard = (NotificationCard) ((NotificationCardHolder) holder).itemView;
            notificationCard.render(datas.get(position));
            notificationCard.bindListClickListeners();
        }
        // Position 0 is the footer only when the list is empty, and render(true) is then applied
        // to it.
        if(holder instanceof FooterHolder && position == 0 ){
            footerView.render(true);
        }
    }

    /**
     * The footer view is created here if no footer holder exists yet, so this can run before the
     * first layout.
     */
    public void isReachEnd(Context context, boolean reach) {
        if (footerView == null) {
            footerView = new LoadingFooterView(context);
        }
        footerView.render(reach);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == datas.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_MEMO;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer, so an empty list still shows
        // it.
        return datas.size()+1;
    }

    public void setDatas(List<ElvariaNotification> newDatas) {
        datas.clear();
        datas.addAll(newDatas);
        prepareData();
        notifyDataSetChanged();
    }

    private void prepareData() {
        /**
         * 在线程中预先解析内容
         */
        final List<ElvariaNotification> snapshot = new ArrayList<>(datas);
        // The thread works on a copy so that later changes to datas do not disturb its iteration.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for(int i=0; i< snapshot.size(); i++) {
                    snapshot.get(i).get_content();
                }
            }
        };
        new Thread(runnable).start();
    }

    public void addDatas(List<ElvariaNotification> datas) {
        //跳过已存在的数据
        for(ElvariaNotification notification:datas){
            // Duplicates are detected with ElvariaNotification.equals.
            if(!this.datas.contains(notification)){
                this.datas.add(notification);
            }
        }
        prepareData();
        notifyDataSetChanged();
    }

    /**
     * Changes only the in-memory items and then refreshes every row.
     */
    public void markAllAsRead() {
        for(ElvariaNotification notification : datas) {
            notification.setReaded(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list and stops at the first item whose readed is 0.
     */
    public boolean isAllReaded() {
        boolean readed = true;
        for(ElvariaNotification notification : datas) {
           if(notification.getReaded() == 0) {
               readed = false;
               break;
           }
        }
        return readed;
    }
}

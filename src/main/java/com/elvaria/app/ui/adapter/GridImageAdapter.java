/*
 * Backs a RecyclerView grid of image files, each shown in a GridImage built with the item type
 * passed to the constructor. Binding shows the remote thumbnail when a file has a remote URL and
 * its local path otherwise. It shows upload progress while an upload is pending and the network is
 * up. Callers report upload state by MD5 through updateProgress and setUploadSuccess, then read
 * getFileIds and isAllUploadComplete. Tapping an item opens an image pager over the URLs of every
 * item.
 */
package com.elvaria.app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.view.GridImage;
import com.elvaria.app.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridImageHolder> {
    private int itemType = 1;
    /**
     * Items in display order; an item's adapter position is its index here, and the pager index
     * relies on that.
     */
    List<StoreFile> datas = new ArrayList<>();

    public GridImageAdapter(int itemType) {
        this.itemType = itemType;
    }

    @NonNull
    @Override
    public GridImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridImageHolder(new GridImage(parent.getContext(),itemType));
    }

    @Override
    public void onBindViewHolder(GridImageHolder holder,int position) {
        GridImage view = (GridImage)holder.itemView;
        if(!TextUtils.isEmpty(datas.get(position).getUrl())) {
            view.loadImage(datas.get(position).getThumbnail_url());
        } else {
            view.loadImage(datas.get(position).getLocalUrl());
        }

        // The progress text is hidden once the upload finishes, and also while the network is down
        // even though the upload is still pending.
        if(!datas.get(position).isUploadFinish() && Utility.isNetWorkOk()) {
            view.progressText.setVisibility(View.VISIBLE);
            view.progressText.setText(datas.get(position).getPercent());
        } else {
            view.progressText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // 删除后未重新绑定的条目，位置以当前适配器位置为准
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // One URL per item in list order, with the remote URL preferred over the local one, so
            // index points at the tapped item in the pager's list.
            ArrayList<String> urls = new ArrayList<>();
            for(StoreFile file : datas) {
                if(!TextUtils.isEmpty(file.getUrl()))
                    urls.add(file.getUrl());
                else
                    urls.add(file.getLocalUrl());
            }
            // Edit mode starts the edit_image_pager route for a result with request code 8002, and
            // the cast requires the view's context to be an Activity. Otherwise the image_pager
            // route starts with fade animations and no result.
            if(datas.get(index).isEditMode() == true){
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), R.anim.slide_in_right, R.anim.slide_out_left);
                ARouter.getInstance().build("/home/edit_image_pager").withOptionsCompat(optionsCompat).withStringArrayList("urls",urls).withInt("index",index).navigation((Activity) v.getContext(),8002);
            } else {
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                ARouter.getInstance().build("/home/image_pager").withOptionsCompat(optionsCompat).withStringArrayList("urls", urls).withInt("index",index).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Every item whose MD5 equals md5 is marked finished and takes the server's ID, creator, name
     * and size, while its URLs stay unchanged. A null md5 matches nothing, yet the grid is still
     * refreshed.
     */
    public void setUploadSuccess(String md5, StoreFile newFile) {
        for(int i=0; i<datas.size(); i++) {
            if(md5 != null && md5.equals(datas.get(i).getMd5()))  {
                StoreFile file = datas.get(i);
                file.setId(newFile.getId());
                file.setUploadFinish(true);
                file.setCreator_id(newFile.getCreator_id());
                file.setName(newFile.getName());
                file.setSize(newFile.getSize());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Appends to the current items instead of replacing them; reset is what clears the list.
     */
    public void setDatas(List<StoreFile> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void delete(int pos) {
        StoreFile tmp = datas.remove(pos);
        notifyItemRemoved(pos);
    }

    public List<Long> getFileIds() {
        List<Long> fileIds = new ArrayList<>();
        for(int i=0; i<datas.size(); i++) {
            fileIds.add(datas.get(i).getId());
        }
        return fileIds;
    }

    /**
     * An empty list counts as complete and returns true.
     */
    public boolean isAllUploadComplete() {
        for(int i=0; i<datas.size(); i++) {
            if(!datas.get(i).isUploadFinish())
                return false;
        }
        return true;
    }

    public void reset() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Indices are applied one after another, each against the list as already shortened, so [0, 0]
     * removes the first two items. An empty list triggers no refresh.
     */
    public void removeArray(List<Integer> removeList) {
        for(int i=0; i<removeList.size(); i++) {
            datas.remove(removeList.get(i).intValue());
        }
        if(removeList.size() > 0)
            notifyDataSetChanged();
    }

    /**
     * Updates every item with a matching MD5 and refreshes the whole grid on each call, whether or
     * not anything matched.
     */
    public void updateProgress(String md5, float progress) {
        for(int i=0; i<datas.size(); i++) {
            if(md5 != null && md5.equals(datas.get(i).getMd5()))  {
                datas.get(i).setProgress(progress);
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getLocalUrls() {
        List<String> urls = new ArrayList<>();
        for(StoreFile file : datas) {
            urls.add(file.getLocalUrl());
        }
        return urls;
    }

    class GridImageHolder extends RecyclerView.ViewHolder {

        public GridImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

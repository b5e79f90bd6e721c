/*
 * Shows a grid of StoreFile images and their upload state in a RecyclerView, with one GridImage
 * cell per file, sized by the column count. Files arrive through setImages or addFiles. Upload
 * callbacks then find files by md5, change their fields and redraw the whole grid, so progress,
 * failure and completion all appear through onBindViewHolder. Tapping a cell opens an image pager
 * over every file's address, positioned at the tapped index.
 */
package app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.view.GridImage;

import androidx.core.app.ActivityOptionsCompat;

import app.memo.AppUtils;
import app.memo.FileUploader;
import app.memo.FrescoHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is addressed directly by position, and each method here that changes it redraws the
     * whole grid rather than single cells.
     */
    public List<StoreFile> files = new ArrayList<StoreFile>();
    public int columns = 1;

    public ImageGridAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridImage gridImage = new GridImage(parent.getContext(), columns);
        return new ImageViewHolder(gridImage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final GridImage view = (GridImage) viewHolder.itemView;
        String file = files.get(position).getUrl();

        if (!TextUtils.isEmpty(file)) {
            file = files.get(position).getThumbnail_url();
        } else {
            file = files.get(position).getLocalUrl();
        }

        // uploaded files show their thumbnail, pending ones the local file
        FrescoHelper.loadImage(file, view.image);
        // There are three states: a failed upload shows a warning that retries on tap, an
        // unfinished upload shows its percentage while the network is up, and anything else hides
        // the label. Each branch sets the click listener because holders are recycled, and a retry
        // listener left over from another file would otherwise survive.
        if (files.get(position).isFail()) {
            view.progressText.setVisibility(View.VISIBLE);
            view.progressText.setText("⚠️");
            view.progressText.setOnClickListener(v -> {
                // Clearing the flag and redrawing first removes the warning at once. The new
                // upload then reports back through an ImageUploadListener, which finds the file by
                // md5.
                files.get(position).setFail(false);
                notifyDataSetChanged();
                FileUploader.upload(files.get(position).getLocalUrl(), new ImageUploadListener(this));
            });
        } else if (!files.get(position).isUploadFinish() && AppUtils.isNetworkAvailable()) {
            view.progressText.setVisibility(View.VISIBLE);
            view.progressText.setText(files.get(position).getPercent());
            view.progressText.setOnClickListener(null);
        } else {
            view.progressText.setVisibility(View.GONE);
            view.progressText.setOnClickListener(null);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // Each file contributes its remote address when it has one, or else its local path,
            // one entry per file in order, so that position points to the same image in the pager.
            ArrayList<String> imageUrlList = new ArrayList<>();
            for (StoreFile file1 : files) {
                String str = file1.getUrl();
                imageUrlList.add(!TextUtils.isEmpty(str) ? file1.getUrl() : file1.getLocalUrl());
            }
            // Edit-mode files open the editing pager for a result in the hosting activity, so the
            // view's context must be an Activity for the cast. Other files open a view-only pager.
            if (files.get(position).isEditMode()) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), R.anim.slide_in_right, R.anim.slide_out_left);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/edit_image_pager").withOptionsCompat(options).withStringArrayList("urls", imageUrlList).withInt("index", position).navigation((Activity) v.getContext(), 8002);
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/image_pager").withOptionsCompat(options).withStringArrayList("urls", imageUrlList).withInt("index", position).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Shows these files in place of the current ones. */
    public void setImages(List<StoreFile> images, boolean close) {
        // The adapter keeps its own list, so later changes to images do not reach the grid.
        files.clear();
        files.addAll(images);
        notifyDataSetChanged();
    }

    public void addFiles(List<StoreFile> files) {
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    public List<String> getLocalUrls() {
        List<String> files = new ArrayList<>();
        for (StoreFile file : this.files) {
            files.add(file.getLocalUrl());
        }
        return files;
    }

    public int imageCount() {
        return files.size();
    }

    public void clearImages() {
        clearFiles();
    }

    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }

    public void removeFiles(List<Integer> indexes) {
        // Indexes are applied one after another to the shrinking list: removing [0, 1] from [a, b,
        // c] removes a, then c.
        for (int i = 0; i < indexes.size(); i++) {
            files.remove((int) indexes.get(i));
        }
        if (indexes.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void markFailed(String md5) {
        for (int i = 0; i < files.size(); i++) {
            // Every file with this md5 is flagged. A null md5 matches none, but the grid is still
            // redrawn.
            if (md5 != null && md5.equals(files.get(i).getMd5())) {
                files.get(i).setFail(true);
            }
        }
        notifyDataSetChanged();
    }

    public void updateUploaded(String md5, StoreFile storeFile) {
        for (int i = 0; i < files.size(); i++) {
            // Copies the server's id, creator, name and size into the local entry and marks it
            // finished. Its url fields are left as they were.
            if (md5 != null && md5.equals(files.get(i).getMd5())) {
                StoreFile file = this.files.get(i);
                file.setId(storeFile.getId());
                file.setUploadFinish(true);
                file.setCreator_id(storeFile.getCreator_id());
                file.setName(storeFile.getName());
                file.setSize(storeFile.getSize());
            }
        }
        notifyDataSetChanged();
    }

    public void updateProgress(String md5, float progress) {
        for (int i = 0; i < files.size(); i++) {
            if (md5 != null && md5.equals(files.get(i).getMd5())) {
                files.get(i).setProgress(progress);
            }
        }
        notifyDataSetChanged();
    }

}

/*
 * Full-screen pager over a memo's image URLs, with crop, save, delete and long-press menu actions.
 * Router injection supplies urls and the start index. The inner adapter keeps its own copy of the
 * list, which is rebuilt whenever urls changes. A crop started by the binding's edit button
 * replaces the edited URL in place and posts a ReplaceImageEvent. On finish, any collected
 * removeIndexes go back to the caller as the "removeIndexs" result.
 */
package com.elvaria.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.event.ReplaceImageEvent;
import com.elvaria.app.ui.view.PhotoPagerItemView;
import app.memo.ImageSaver;
import app.memo.ToastUtils;
import app.ui.callback.ImageMenuItemListener;
import com.yalantis.ucrop.UCrop;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/edit_image_pager")
public class EditImagePagerActivity extends BaseActivity {
    /**
     * Must match the request code UCrop.start uses, because the binding starts cropping without
     * passing a code of its own.
     */
    private final static int CROP_IMAGE = 69;
    @Autowired
    public ArrayList<String> urls;

    /**
     * Start page; it is applied only when it is below urls.size().
     */
    @Autowired
    public int index;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.root)
    public View root;

    @BindView(R.id.anchor)
    public View anchor;

    public PhotoPagerAdapter adapter;

    /**
     * 保存会有删除操作的 indexs 返回给上一页
     */
    public ArrayList<Integer> removeIndexes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_image_pager);
        ButterKnife.bind(this);

        adapter = new PhotoPagerAdapter();
        // The adapter is attached while still empty; urls only exists after the injection below.
        viewPager.setAdapter(adapter);

        // Inject the @Autowired fields
        com.alibaba.android.arouter.launcher.ARouter.getInstance();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // The adapter holds a separate list, so every later change to urls has to be copied over
        // again, as onActivityResult does.
        adapter.urls.clear();
        adapter.urls.addAll(urls);
        adapter.notifyDataSetChanged();
        root.setOnClickListener(view -> finish());

        if (index < urls.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop replaces an image; a UCrop error is logged, and any other result
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == CROP_IMAGE) {
            final Uri resultUri = UCrop.getOutput(data);
            if (editingUrl != null) {
                // This local index hides the field. For example, with urls [a, b, c] and
                // editingUrl b, the cropped URI is put at position 1, giving [a, b', c].
                int index = urls.indexOf(editingUrl);
                if (index < 0) {
                    // The edited URL may no longer be in the list, in which case nothing changes
                    // and no event is posted.
                    return;
                }
                urls.remove(index);
                urls.add(index, resultUri.toString());
                // Refresh the pages
                adapter.urls.clear();
                adapter.urls.addAll(urls);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // Listeners get both the old and the new URL so they can swap the image by value.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReplaceImageEvent(editingUrl, resultUri.toString()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("EditImagePager", "crop failed", UCrop.getError(data));
        }

    }

    /**
     * URL of the image sent for cropping; the binding's edit button sets it, and it is read when
     * the crop result arrives.
     */
    public String editingUrl = null;

    public class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public List<String> urls = new ArrayList<>();

        // Page count
        @Override
        public int getCount() {
            return urls.size();
        }

        // Item position: always recreate the pages
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and rebuilds
            // every page and a replaced URL shows up.
            return -2;
        }

        // Creates the page at the given position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoPagerItemView photoPagerItemView = new PhotoPagerItemView(container.getContext());
            // The image is loaded from this adapter's list, with a placeholder drawable while it
            // loads.
            ToastUtils.loadImage(EditImagePagerActivity.this, photoPagerItemView.image, urls.get(position), R.drawable.photo_placeholder);
            Log.e("####", urls.get(position));
            photoPagerItemView.image.setOnClickListener(view -> finish());
            photoPagerItemView.image.setOnLongClickListener(new View.OnLongClickListener() {
                // Menu errors are printed, and the long click is consumed because it returns
                // true.
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // The URL is read at long-press time from this adapter's list at the
                        // page's captured position.
                        showPopupMenu(EditImagePagerActivity.this, v, urls.get(position));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
            });
            container.addView(photoPagerItemView);
            return photoPagerItemView;
        }


        // Removes the page at the given position
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void finish() {
        // The result is set only when something was removed; otherwise the caller gets the default
        // canceled result and keeps all images.
        if (removeIndexes.size() > 0) {
            Intent data = new Intent();
            data.putIntegerArrayListExtra("removeIndexs", removeIndexes);
            setResult(RESULT_OK, data);
        }
        super.finish();
        // Called after super.finish so the slide animations replace the default exit transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }


    /**
     * The menu is anchored to the activity's anchor view; item clicks go to ImageMenuItemListener
     * together with the page's URL.
     */
    public static void showPopupMenu(EditImagePagerActivity pagerActivity, View view, String url) {
        PopupMenu popup = new PopupMenu(pagerActivity, pagerActivity.anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.edit_image_menu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new ImageMenuItemListener(pagerActivity, url));
    }

    /**
     * Storage permission is requested on every call. Only a grant saves the URL through ImageSaver
     * with the application instance, and a denial shows a toast.
     */
    public static void saveImage(EditImagePagerActivity pagerActivity, String url) {
        RuntimeOption requestFactory = AndPermission.with(pagerActivity).runtime();
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionRequest request = requestFactory.permission(permission);
        request.onGranted(permissions -> ImageSaver.saveImageFromUrl(App.instance, url));
        request.onDenied(permissions -> ToastUtils.showToast(2131886454));
        request.start();
    }

}

/*
 * Full-screen image viewer at route "/home/image_pager" that pages through the injected url list,
 * starting at the injected index. Each page is a PhotoPagerItemView. A url whose path before the
 * query ends in gif is loaded into the gif view with FrescoHelper; any other url goes to the image
 * view through ToastUtils.loadImage. Tapping the root or an image closes the viewer, and a long
 * press opens a popup menu handled by ImageMenuListener. saveImage saves through ImageSaver only
 * after storage permissions are granted.
 */
package com.elvaria.app.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.App;
import com.elvaria.app.R;
import app.ui.callback.ImageMenuListener;
import com.elvaria.app.ui.view.PhotoPagerItemView;
import app.memo.FrescoHelper;
import app.memo.ImageSaver;
import app.memo.ToastUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/image_pager")
public class ImagePagerActivity extends AppCompatActivity {
    @Autowired
    public ArrayList<String> urls;
    @Autowired
    public int index;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.root)
    public View root;
    @BindView(R.id.anchor)
    public View anchor;
    public PhotoPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558437);
        // A translucent status bar lets the pager draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        // Injection runs after binding but before urls and index are read below, so both are set
        // by then.
        ARouter.getInstance().inject(this);
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);

        // urls must not be null here, because addAll throws on null; the activity therefore needs
        // a "urls" extra.
        adapter.items.addAll(urls);
        adapter.notifyDataSetChanged();
        root.setOnClickListener(v -> finish());
        // An index past the end is ignored and the pager stays on page 0. For example, with 3
        // urls, index 3 shows the first image.
        if (index < urls.size()) {
            viewPager.setCurrentItem(index);
        }

    }


    @Override
    public void finish() {
        super.finish();
        // Closes the viewer with fade animations.
        overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out);
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Filled once in onCreate. getCount reads it directly, so any change needs
         * notifyDataSetChanged.
         */
        public List<String> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new item view is built for each page the pager instantiates, and destroyItem
            // removes it again.
            PhotoPagerItemView itemView = new PhotoPagerItemView(container.getContext());
            itemView.progressBar.setVisibility(View.VISIBLE);
            String photoUrl = items.get(position);
            // A url counts as a gif only when it has a query string and the part before the first
            // '?' ends in "gif". For example, "a.gif?w=1" goes to the gif view, while "a.gif" with
            // no query takes the image path.
            if (photoUrl.contains("?") && photoUrl.split("\\?")[0].endsWith("gif")) {
                itemView.image.setVisibility(View.GONE);
                itemView.gif.setVisibility(View.VISIBLE);
                FrescoHelper.loadImage(photoUrl, itemView.gif);
            } else {
                itemView.image.setVisibility(View.VISIBLE);
                itemView.gif.setVisibility(View.GONE);
                ToastUtils.loadImage(ImagePagerActivity.this, itemView.image, items.get(position), 2131231095);
            }
            itemView.image.setOnClickListener(v -> finish());
            itemView.gif.setOnClickListener(v -> finish());
            // Either view opens the menu for the same url. Exceptions raised while showing it are
            // only printed, and returning true consumes the press so no click follows it.
            itemView.image.setOnLongClickListener(v -> {
                try {
                    showImageMenu(ImagePagerActivity.this, v, items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            itemView.gif.setOnLongClickListener(v -> {
                try {
                    showImageMenu(ImagePagerActivity.this, v, items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            // The view is added to the container and returned as the page's key object, which
            // isViewFromObject compares by identity.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // This identity check works because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }
    }


    /**
     * The menu is positioned at the activity's anchor view, and ImageMenuListener receives the
     * activity and url to handle the chosen item.
     */
    public static void showImageMenu(ImagePagerActivity activity, View view, String photoUrl) {
        PopupMenu menu = new PopupMenu(activity, activity.anchor);
        menu.getMenuInflater().inflate(2131623938, menu.getMenu());
        menu.show();
        menu.setOnMenuItemClickListener(new ImageMenuListener(activity, photoUrl));
    }


    /**
     * Asks for write and read external storage at runtime. When granted, the url is saved with
     * App.context; when denied, a toast is shown. Nothing happens until start is called.
     */
    public static void saveImage(ImagePagerActivity activity, String photoUrl) {
        RuntimeOption option = AndPermission.with(activity).runtime();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionRequest request = option.permission(permissions);
        com.yanzhenjie.permission.Action<List<String>> onGranted = data -> ImageSaver.saveImageFromUrl(App.context, photoUrl);
        request.onGranted(onGranted);
        request.onDenied(data -> ToastUtils.showToast(2131886454));
        request.start();
    }
}

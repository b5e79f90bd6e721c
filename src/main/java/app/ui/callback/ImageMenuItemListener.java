/*
 * Popup menu handler bound to one image path. Only the item with the hard-coded id saves that
 * image through EditImagePagerActivity.saveImage, and every click, matched or not, is reported as
 * handled.
 */
package app.ui.callback;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.elvaria.app.ui.activity.EditImagePagerActivity;

public class ImageMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final EditImagePagerActivity activity;
    public final String path;

    public ImageMenuItemListener(EditImagePagerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 2131362305)
            EditImagePagerActivity.saveImage(activity, path);
        return true;
    }
}

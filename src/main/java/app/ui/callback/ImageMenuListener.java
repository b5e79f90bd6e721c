/*
 * Handles the image pager's popup menu for one image address: choosing the save item saves that
 * image through ImagePagerActivity.
 */
package app.ui.callback;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.ImagePagerActivity;

public class ImageMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ImagePagerActivity imagePagerActivity;
    public final String url;

    public ImageMenuListener(ImagePagerActivity imagePagerActivity, String url) {
        this.imagePagerActivity = imagePagerActivity;
        this.url = url;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.menu_save) {
            ImagePagerActivity.saveImage(imagePagerActivity, url);
        }

        // Returns true for every item, so each click counts as handled, whether or not it saved
        // anything.
        return true;
    }
}

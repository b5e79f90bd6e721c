/*
 * Deletes the image currently shown in the pager. It removes that URL from the adapter, records
 * the index, refreshes the pager and closes the screen once no images are left.
 */
package app.ui.callback;

import android.content.DialogInterface;

import com.elvaria.app.ui.activity.EditImagePagerActivity;

public class ImageDeleteListener implements DialogInterface.OnClickListener {
    public final EditImagePagerActivity activity;

    public ImageDeleteListener(EditImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = activity.viewPager.getCurrentItem();
        EditImagePagerActivity.PhotoPagerAdapter adapter = activity.adapter;
        adapter.urls.remove(position);
        // remember which images were removed so the caller can drop them too
        activity.removeIndexes.add(position);
        adapter.notifyDataSetChanged();
        if (activity.adapter.getCount() == 0)
            activity.finish();
    }

}

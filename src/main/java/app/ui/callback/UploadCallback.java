package app.ui.callback;

import android.net.Uri;

import com.elvaria.app.ui.activity.MainActivity;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/**
 * Listener of the downloads MainActivity starts for shared images given as http URLs. Each
 * finished download replaces its URL in addImages by the local file; a failed one is dropped.
 * When the last one ends, the images go to the input card, which uploads them.
 */
public class UploadCallback extends DownloadListener2 {
    public final MainActivity activity;

    public UploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void taskStart(DownloadTask task) {
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        if (activity.addImages != null) {
            int index = activity.addImages.indexOf(task.getUrl());
            if (index >= 0) {
                if (cause == EndCause.COMPLETED && task.getFile() != null) {
                    activity.addImages.set(index, Uri.fromFile(task.getFile()).toString());
                } else {
                    activity.addImages.remove(index);
                }
            }
        }
        activity.pendingImageCount--;
        if (activity.pendingImageCount == 0 && activity.mainFragment != null
                && activity.mainFragment.inputCard != null && activity.addImages != null) {
            activity.mainFragment.inputCard.fileAdapter.clearFiles();
            activity.mainFragment.inputCard.addImages(activity.addImages);
        }
    }
}

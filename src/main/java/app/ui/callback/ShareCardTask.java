/*
 * Saves the share card image through ShareCardActivity and tells the user the outcome with a
 * toast.
 */
package app.ui.callback;

import android.annotation.SuppressLint;

import app.memo.ToastUtils;
import com.elvaria.app.R;
import com.elvaria.app.ui.activity.ShareCardActivity;

public class ShareCardTask implements Runnable {
    public final ShareCardActivity shareCardActivity;

    public ShareCardTask(ShareCardActivity shareCardActivity) {
        this.shareCardActivity = shareCardActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        // A null return from saveCardImage counts as failure and shows share_error. Otherwise a
        // different string resource is shown.
        if (ShareCardActivity.saveCardImage(shareCardActivity) == null) {
            ToastUtils.showResource(R.string.share_error);
            return;
        }
        ToastUtils.showResource(2131886539);
    }
}

package app.ui.callback;

import android.annotation.SuppressLint;

import app.memo.ToastUtils;
import com.elvaria.app.ui.activity.ShareCardActivity;

/**
 * Saves the share card image and then shows a toast.
 */
public class ShareCardTask implements Runnable {
    public final ShareCardActivity shareCardActivity;

    public ShareCardTask(ShareCardActivity shareCardActivity) {
        this.shareCardActivity = shareCardActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        ShareCardActivity.saveCardImage(shareCardActivity);
        ToastUtils.showResource(2131886539);
    }
}

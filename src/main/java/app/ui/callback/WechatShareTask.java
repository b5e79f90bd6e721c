package app.ui.callback;

import android.net.Uri;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.ShareCardActivity;
import com.elvaria.app.util.WeChatClient;

import app.memo.ToastUtils;

/**
 * Saves the share card image and sends it to a WeChat chat (or, for MomentShareTask, to Moments).
 */
public class WechatShareTask implements Runnable {
    public final ShareCardActivity shareCardActivity;
    private final boolean moments;

    public WechatShareTask(ShareCardActivity shareCardActivity) {
        this(shareCardActivity, false);
    }

    protected WechatShareTask(ShareCardActivity shareCardActivity, boolean moments) {
        this.shareCardActivity = shareCardActivity;
        this.moments = moments;
    }

    @Override
    public void run() {
        Uri uri = ShareCardActivity.saveCardImage(shareCardActivity);
        // A card that could not be written leaves nothing to send.
        if (uri == null) {
            ToastUtils.showResource(R.string.share_card_failed);
            return;
        }
        WeChatClient.getInstance(shareCardActivity).shareImage(uri, moments);
    }
}

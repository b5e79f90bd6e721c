package app.ui.callback;

import com.elvaria.app.ui.activity.ShareCardActivity;

/**
 * Saves the share card image and posts it to WeChat Moments.
 */
public class MomentShareTask extends WechatShareTask {
    public MomentShareTask(ShareCardActivity shareCardActivity) {
        super(shareCardActivity, true);
    }
}

package app.ui.callback;

import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.ShareCardActivity;

import app.memo.ToastUtils;

/**
 * Hands the share card image to the system share sheet.
 */
public class MoreShareTask implements Runnable {
    public final ShareCardActivity shareCardActivity;

    public MoreShareTask(ShareCardActivity shareCardActivity) {
        this.shareCardActivity = shareCardActivity;
    }

    @Override
    public void run() {
        // The first system share saves the card and keeps its Uri; later shares reuse that file,
        // so only the hidden controls need to come back.
        if (shareCardActivity.shareUri == null) {
            shareCardActivity.shareUri = ShareCardActivity.saveCardImage(shareCardActivity);
        } else {
            shareCardActivity.showControls();
        }
        if (shareCardActivity.shareUri == null) {
            ToastUtils.showResource(R.string.share_card_failed);
            return;
        }
        // Below Q the card is a file:// Uri; an empty VM policy lets it pass to the other app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, shareCardActivity.shareUri);
        shareCardActivity.startActivity(Intent.createChooser(intent, shareCardActivity.getString(R.string.share_card_title)));
    }
}

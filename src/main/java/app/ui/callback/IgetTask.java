package app.ui.callback;

import android.content.Intent;
import android.net.Uri;

import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.activity.ShareCardActivity;

import app.memo.FileUploader;
import app.memo.ToastUtils;

/**
 * Shares the card to the Dedao (iget) app: the card image is saved and uploaded, then the
 * uploaded image opens in Dedao's new-note page.
 */
public class IgetTask implements Runnable {
    public final ShareCardActivity shareCardActivity;

    public IgetTask(ShareCardActivity shareCardActivity) {
        this.shareCardActivity = shareCardActivity;
    }

    @Override
    public void run() {
        Uri uri = ShareCardActivity.saveCardImage(shareCardActivity);
        if (uri == null) {
            ToastUtils.showResource(R.string.share_card_failed);
            return;
        }
        // Upload failures and progress are not shown; only a finished upload opens Dedao.
        FileUploader.upload(uri.toString(), new FileUploader.UploadCallback() {
            @Override
            public void onUploaded(String key, StoreFile storeFile) {
                openNewNote(storeFile.getUrl());
            }
        });
    }

    /**
     * img is a JSON array holding the one uploaded URL, e.g. ["<url>"]. The builder encodes img and
     * content once, as it does on the other share screens.
     */
    public void openNewNote(String imageUrl) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("igetapp")
                .authority("entree.igetget.com")
                .path("app")
                .appendPath("note")
                .appendPath("new");
        builder.appendQueryParameter("img", "[\"" + imageUrl + "\"]");
        builder.appendQueryParameter("content", shareCardActivity.getString(R.string.share_card_iget_content));
        builder.appendQueryParameter("source", "elvaria");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(builder.build());
        // With no app for the igetapp scheme, startActivity throws: Dedao is not installed.
        try {
            shareCardActivity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showResource(R.string.share_card_iget_not_installed);
        }
    }
}

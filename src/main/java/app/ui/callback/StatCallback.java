/*
 * Stores the fetched Stat as the current one and writes a summary line into the share card's info
 * view. Errors are ignored.
 */
package app.ui.callback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.ShareCardActivity;

public class StatCallback extends ApiCallback {
    public final ShareCardActivity shareCardActivity;

    @Override
    public void handleError(ApiErrorMessage error) {

    }

    @Override
    public void handleSuccess(Object o) {
        Stat stat = (Stat) o;
        Stat.setCurrent(stat);
        // With 12 days and 30 memos this reads 12 DAYS · 30 MEMOS. A null stat leaves only "
        // MEMOS".
        shareCardActivity.info.setText(
                (stat == null ? "" : User.getCurrent().getDays() + " DAYS \u00b7 " + stat.getMemo_count()) + " MEMOS");
    }

    public StatCallback(ShareCardActivity shareCardActivity) {
        this.shareCardActivity = shareCardActivity;
    }
}

/*
 * After the review request succeeds, reloads the activity's notify settings unless the activity is
 * finishing; errors are ignored.
 */
package app.ui.callback2;

import com.elvaria.app.ui.fragment.ReviewActivity;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

public class ReviewSuccessCallback extends ApiCallback<Void> {
    public final ReviewActivity activity;

    public ReviewSuccessCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Void response) {
        // A finishing activity is left alone so nothing is reloaded while it closes.
        if (!activity.isFinishing()) {
            activity.loadNotifySettings();
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }
}

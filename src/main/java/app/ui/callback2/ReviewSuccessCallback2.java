package app.ui.callback2;

import com.elvaria.app.ui.fragment.ReviewActivity;

import app.api.ApiCallback;
import app.api.ApiError;

public class ReviewSuccessCallback2 extends ApiCallback<Void> {
    public final ReviewActivity activity;

    public ReviewSuccessCallback2(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Void response) {
        // Settings are reloaded only while the activity is not finishing; errors are ignored.
        if (!activity.isFinishing()) {
            activity.loadNotifySettings();
        }
    }

    @Override
    public void handleError(ApiError error) {
    }
}

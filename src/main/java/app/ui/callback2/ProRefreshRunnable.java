/*
 * Checks after a payment whether the Pro upgrade has been applied. It keeps the user from before,
 * refreshes the user and then compares the Pro expiry dates. If the date changed, it refreshes the
 * fragment's UI; otherwise it asks ProFragment.postRefreshDelayed to try again.
 */
package app.ui.callback2;

import com.elvaria.app.data.User;
import com.elvaria.app.ui.fragment.ProFragment;

import app.memo.ToastUtils;

public class ProRefreshRunnable implements Runnable {
    public final ProFragment fragment;
    public final long retryDelay;

    public ProRefreshRunnable(ProFragment fragment, long retryDelay) {
        this.fragment = fragment;
        this.retryDelay = retryDelay;
    }

    @Override
    public void run() {
        // The user is captured before the refresh so the callback can compare old and new values.
        User before = User.getCurrent();
        User.refresh(new Runnable() {
            @Override
            public void run() {
                // an unchanged expiry date means the payment is not applied yet: retry with a doubled delay
                if (before.getPro_expired_at().equals(User.getCurrent().getPro_expired_at())) {
                    ToastUtils.showToast(2131886508);
                    // For example, a delay of 1000 becomes 2000, then 4000 on the next unchanged
                    // result.
                    ProFragment.postRefreshDelayed(fragment, retryDelay * 2L);
                } else {
                    ToastUtils.showToast(2131886509);
                    ProFragment.refreshUi(fragment);
                }
            }
        });
    }
}

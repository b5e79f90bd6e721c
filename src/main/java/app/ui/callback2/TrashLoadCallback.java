/*
 * Receives one page of deleted memos for the trash list. While the fragment is attached, it clears
 * isRefreshing and the spinner. It then either appends the page or marks the end and shows the
 * footer.
 */
package app.ui.callback2;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.fragment.TrashFragment;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

import java.util.Arrays;

public class TrashLoadCallback extends ApiCallback<Memo[]> {
    public final TrashFragment fragment;

    public TrashLoadCallback(TrashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(Memo[] response) {
        if (fragment.isAdded()) {
            fragment.isRefreshing = false;
            fragment.swipeRefreshLayout.setRefreshing(false);

            // A null or empty page sets endReached, which stops TrashScrollListener from
            // requesting more.
            if (response == null || response.length == 0) {
                fragment.endReached = true;
                fragment.adapter.showFooter(fragment.getContext(), true);
            } else {
                fragment.adapter.appendMemos(Arrays.asList(response));
            }
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
        if (fragment.isAdded()) {
            // Clearing the flag on error lets the next scroll request the same page again.
            fragment.isRefreshing = false;
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}

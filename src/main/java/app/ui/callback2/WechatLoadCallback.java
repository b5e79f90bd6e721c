/*
 * Receives one page of memos from the "wechat" source. While attached, success clears isRefreshing
 * and the spinner, then either appends the page or marks the end with the footer. An error only
 * clears the flags.
 */
package app.ui.callback2;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.fragment.WechatFragment;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

import java.util.Arrays;

public class WechatLoadCallback extends ApiCallback<Memo[]> {
    public final WechatFragment fragment;

    public WechatLoadCallback(WechatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(Memo[] response) {
        if (!fragment.isAdded()) return;

        fragment.isRefreshing = false;
        fragment.swipeRefreshLayout.setRefreshing(false);

        // An empty or null page sets endReached, which stops WechatScrollListener from requesting
        // more.
        if (response == null || response.length == 0) {
            fragment.endReached = true;
            fragment.adapter.showFooter(fragment.getContext(), true);
        } else {
            fragment.adapter.appendMemos(Arrays.asList(response));
        }
    }

    @Override public void handleError(ApiErrorMessage error) {
        // A detached fragment is left untouched, so its flag stays set.
        if (!fragment.isAdded()) return;
        fragment.isRefreshing = false;
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

}

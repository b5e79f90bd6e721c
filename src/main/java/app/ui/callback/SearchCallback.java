/*
 * Receives a page of search results for SearchActivity, stopping the refresh spinner and clearing
 * loading in both outcomes.
 */
package app.ui.callback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.activity.SearchActivity;

import java.util.Arrays;

public class SearchCallback extends ApiCallback<Memo[]> {
    public final SearchActivity searchActivity;

    @Override
    public void handleError(ApiErrorMessage error) {
        // On error the spinner stops and loading is cleared; endReached keeps its value.
        searchActivity.loading = false;
        searchActivity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void handleSuccess(Memo[] memos) {
        SearchActivity activity = searchActivity;
        activity.loading = false;
        activity.swipeRefreshLayout.setRefreshing(false);
        // A null or empty page means no more results, so endReached is set and the footer is
        // hidden. Otherwise the memos are appended, skipping any already listed, and their content
        // is prepared in the background.
        if (memos == null || memos.length == 0) {
            activity.endReached = true;
            activity.adapter.showFooter(activity, true);
        } else {
            activity.adapter.appendMemos(Arrays.asList(memos));
        }
    }

    public SearchCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }
}

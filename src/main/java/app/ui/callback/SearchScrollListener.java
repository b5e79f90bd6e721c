/*
 * Loads the next page of search results when the list scrolls down near its end. A request is sent
 * only when the adapter is not empty, endReached and loading are both false, dy is positive and
 * the position from findLastVisibleItemPosition is within the last two items.
 */
package app.ui.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.ui.activity.SearchActivity;

public class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.adapter.getItemCount() == 0) {
            return;
        }
        int firstVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = activity.layoutManager.getItemCount();
        if (!activity.endReached && !activity.loading) {
            // Example: with 20 items, a downward scroll loads more once that position is 18 or
            // higher.
            if (firstVisibleItem >= totalItemCount - 2)
                if (dy > 0)
                    searchMore();
        }
    }

    private void searchMore() {
        // Setting loading before the request stops further scroll events from sending duplicates;
        // nothing in this class resets it.
        activity.loading = true;
        com.elvaria.app.api.ApiClient
                .getRetrofit()
                .create(com.elvaria.app.api.MemoAPI.class)
                .searchMemos(activity.keyword, activity.adapter.getItemCount(), activity.pageSize)
                .enqueue(new SearchCallback(activity));
    }
}

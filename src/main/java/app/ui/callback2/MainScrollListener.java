/*
 * Loads the main memo list page by page as the user scrolls. A downward scroll that reaches the
 * second-to-last item makes a signed-in user request the next page. The offset is the number of
 * adapter memos that came from the server. MainLoadCallback clears the loading flag when the page
 * arrives or fails.
 */
package app.ui.callback2;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.fragment.MainFragment;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;

public class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    // loads the next page once the list is scrolled near its end
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty adapter has no end to approach.
        if (fragment.adapter.getItemCount() == 0) {
            return;
        }

        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();

        if (!fragment.endReached && !fragment.loading) {
            // The threshold is totalItemCount minus 2, so with 20 items, positions 18 and 19
            // trigger; dy > 0 limits this to downward scrolls.
            if (lastVisibleItem >= totalItemCount - 1 - 1 && dy > 0) {
                if (User.getCurrent() != null) {
                    MemoAPI service = ApiClient.getRetrofit().create(MemoAPI.class);
                    // Locally cached memos are not counted, e.g. 30 memos with 2 local ones give
                    // an offset of 28.
                    int total = 0;
                    for (Memo m : fragment.adapter.memos) {
                        if (!m.isLocalCache()) total += 1;
                    }
                    // The flag is set before enqueueing so further scroll events cannot start a
                    // second request.
                    fragment.loading = true;
                    // searchExtra fills two parameters of the query.
                    service.getMemosByTagAndDate(total, fragment.pageSize, fragment.searchTag, fragment.searchExtra, fragment.searchExtra)
                            .enqueue(new MainLoadCallback(fragment));
                }
            }
        }
    }

    public MainScrollListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Loads the list of memos from the "wechat" source page by page as the user scrolls. A downward
 * scroll that reaches the second-to-last item requests the next page, using the adapter's item
 * count as the offset. WechatLoadCallback resets isRefreshing when the request completes.
 */
package app.ui.callback2;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.ui.fragment.WechatFragment;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.MemoAPI;

public class WechatScrollListener extends RecyclerView.OnScrollListener {
    public final WechatFragment fragment;

    public WechatScrollListener(WechatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    // loads the next page once the list is scrolled near its end
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.adapter.getItemCount() == 0) {
            return;
        }

        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();

        if (!fragment.endReached && !fragment.isRefreshing) {
            // The threshold is totalItemCount minus 2, so with 15 items, positions 13 and 14
            // trigger while dy > 0.
            if (lastVisibleItem >= totalItemCount - 1 - 1 && dy > 0) {
                int lastId = fragment.adapter.getItemCount();
                // The flag is set before enqueueing so no parallel request starts while this page
                // is loading.
                fragment.isRefreshing = true;
                ApiClient.getRetrofit().create(MemoAPI.class)
                        .getMemosBySource(lastId, fragment.pageSize, "wechat")
                        .enqueue(new WechatLoadCallback(fragment));
            }
        }
    }
}

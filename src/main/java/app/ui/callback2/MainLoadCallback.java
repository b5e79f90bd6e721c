/*
 * Receives one page of memos for the main list. On success it clears the loading flags, then
 * either marks the end and shows the footer or appends the page. It also saves the page through
 * MemoRepository on that class's executor. On error it only clears the flags.
 */
package app.ui.callback2;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.fragment.MainFragment;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.MemoRepository;

import java.util.Arrays;
import java.util.List;

public class MainLoadCallback extends ApiCallback<Memo[]> {
    public final MainFragment fragment;

    public MainLoadCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(Memo[] response) {
        // A response that arrives after the fragment is detached is dropped, and the loading flag
        // stays set.
        if (!fragment.isAdded()) return;

        fragment.loading = false;
        fragment.swipeRefreshLayout.setRefreshing(false);

        if (response == null || response.length == 0) {
            fragment.endReached = true;
            fragment.adapter.showFooter(fragment.getContext(), true);
        } else {
            fragment.adapter.appendMemos(Arrays.asList(response));
        }

        // An empty array still reaches saveMemos; only a null response skips it.
        if (response == null) return;
        MemoRepository repository = MemoRepository.getInstance();
        List<Memo> list = Arrays.asList(response);
        MemoRepository.executor.execute(() -> repository.saveMemos(list));
    }

    @Override public void handleError(ApiErrorMessage error) {
        fragment.loading = false;
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

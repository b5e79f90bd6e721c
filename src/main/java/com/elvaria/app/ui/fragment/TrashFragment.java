/*
 * Lists the user's deleted memos. onCreateView shows placeholder rows and requests the first page
 * (offset 0, pageSize items), which replaces them on success. Pull-to-refresh reloads that same
 * page, guarded by isRefreshing so overlapping refreshes are not started. A delete event removes a
 * memo from the list; every other event type is ignored.
 */
package com.elvaria.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import app.ui.adapter.MemoListAdapter;
import app.ui.callback2.EventBusFragment;
import app.ui.callback2.TrashScrollListener;
import app.ui.callback3.SectionSpacingDecoration;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrashFragment extends EventBusFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list)
    public RecyclerView list;

    public MemoListAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * Set when the last load returned fewer than pageSize memos; exposed for other code that holds
     * the fragment.
     */
    public boolean endReached = false;

    /**
     * True only between a pull-to-refresh and the end of its request; the first load in
     * onCreateView does not set it.
     */
    public boolean isRefreshing = false;

    /**
     * Page size for each request and threshold for endReached, e.g. 12 memos give 12 < 20, so the
     * footer is shown.
     */
    public int pageSize = 20;

    public TrashFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trash, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new MemoListAdapter();
        adapter.compact = true;
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new SectionSpacingDecoration());
        list.setItemViewCacheSize(20);
        // Placeholder rows fill the list until a successful load replaces them.
        adapter.addPlaceholders();

        swipeRefreshLayout.setOnRefreshListener(this);
        // The scroll listener receives the fragment itself, so it can reach its public state.
        list.addOnScrollListener(new TrashScrollListener(this));

        loadMemos();

        return view;
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is running is ignored, so only one refresh request is
        // outstanding.
        if (!isRefreshing) {
            isRefreshing = true;
            swipeRefreshLayout.setRefreshing(true);
            loadMemos();
        }
    }

    public void loadMemos() {
        ApiClient.getRetrofit().create(MemoAPI.class)
                .getDeletedMemos(0, pageSize)
                .enqueue(new ApiCallback<Memo[]>() {
                    @Override
                    public void handleSuccess(Memo[] response) {
                        // The response can arrive after the fragment is detached, when getContext
                        // and the views are no longer usable.
                        if (isAdded()) {
                            // A null body is treated as an empty page, which marks the end and
                            // shows the footer.
                            if (response == null) response = new Memo[0];
                            if (response.length < pageSize) {
                                endReached = true;
                                adapter.showFooter(getContext(), true);
                            } else {
                                // A full page of exactly 20 clears endReached and hides the
                                // footer.
                                endReached = false;
                                adapter.showFooter(getContext(), false);
                            }
                            adapter.replaceMemos(Arrays.asList(response));
                            // Cleared only after the list is updated, so the next pull can start a
                            // new refresh.
                            isRefreshing = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    // Failures leave the placeholders; the spinner stops so a refresh can run again.
                    @Override
                    public void handleError(ApiErrorMessage error) {
                        if (isAdded()) {
                            isRefreshing = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        switch (event.type) {
            case MemoChangeEvent.TYPE_DELETE:
                adapter.removeMemo(event.memo);
                break;
        }
    }
}

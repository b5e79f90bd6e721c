/*
 * Lists memos whose source is "wechat" and shows the bound WeChat account. onCreateView sets up
 * placeholders, labels the account and unbind button when bound, then loads the first page.
 * Pull-to-refresh and every SearchEvent reload that page. MemoChangeEvents patch the list in place
 * without a reload.
 */
package com.elvaria.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.event.SearchEvent;
import app.ui.adapter.MemoListAdapter;
import app.ui.callback2.EventBusFragment;
import app.ui.callback2.WechatScrollListener;
import app.ui.callback3.SectionSpacingDecoration;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatFragment extends EventBusFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list)
    public RecyclerView list;

    @BindView(R.id.btn_bind)
    public TextView btnBind;

    @BindView(R.id.nickname)
    public TextView nickName;

    /**
     * Visible only when the last successful load returned no memos.
     */
    @BindView(R.id.empty)
    public View empty;

    public MemoListAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * Set when the last load returned fewer than pageSize memos, e.g. 5 < 20.
     */
    public boolean endReached = false;

    /**
     * Guards pull-to-refresh only; loads from onCreateView and search events do not set it.
     */
    public boolean isRefreshing = false;

    public int pageSize = 20;

    public WechatFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new MemoListAdapter();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new SectionSpacingDecoration());
        list.setItemViewCacheSize(20);
        adapter.addPlaceholders();

        swipeRefreshLayout.setOnRefreshListener(this);
        list.addOnScrollListener(new WechatScrollListener(this));

        // Assumes a current user exists. When not bound, the nickname and button keep their layout
        // text.
        if (User.getCurrent().isBindWechat()) {
            // With a nickname, the label becomes the account string, a separator and the nickname;
            // otherwise just the account string.
            if (!TextUtils.isEmpty(User.getCurrent().getWechatInfo().getWechat_nickname())) {
                nickName.setText(getString(R.string.wechat_account) + "\uff1a" + User.getCurrent().getWechatInfo().getWechat_nickname());
            } else {
                nickName.setText(R.string.wechat_account);
            }
            btnBind.setText(R.string.wechat_unsync);
        }

        loadMemos();


        return view;
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a refresh is still running.
        if (!isRefreshing) {
            isRefreshing = true;
            swipeRefreshLayout.setRefreshing(true);
            loadMemos();
        }
    }

    public void loadMemos() {
        ApiClient.getRetrofit().create(MemoAPI.class)
                .getMemosBySource(0, pageSize, "wechat")
                .enqueue(new ApiCallback<Memo[]>() {
                    @Override
                    public void handleSuccess(Memo[] response) {
                        // Skips everything once the fragment is detached, since getContext and the
                        // views are then unusable.
                        if (isAdded()) {
                            // The empty view depends only on this page, e.g. zero memos shows it
                            // even though placeholders are being replaced.
                            if (response.length == 0)
                                empty.setVisibility(View.VISIBLE);
                            else
                                empty.setVisibility(View.GONE);

                            if (response.length < pageSize) {
                                endReached = true;
                                adapter.showFooter(getContext(), true);
                            } else {
                                endReached = false;
                                adapter.showFooter(getContext(), false);
                            }
                            // Replaces placeholders or older items with this page.
                            adapter.replaceMemos(Arrays.asList(response));
                            isRefreshing = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void handleError(ApiErrorMessage error) {
                        // Stops the spinner so the next pull can start a new refresh; the list
                        // keeps its current rows.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        switch (event.type) {
            // Only memos from "wechat" are added. Type 100 prepends the memo, then calls list.d(0).
            // Type 200 updates it in place, 300 removes it, and 400 inserts it in sorted position.
            case MemoChangeEvent.TYPE_ADD:
                if (!"wechat".equals(event.memo.getSource())) break;
                adapter.prependMemo(event.memo);
                // Scrolls to the top so the newly prepended memo is visible.
                list.smoothScrollToPosition(0);
                break;
            case MemoChangeEvent.TYPE_EDIT:
                // Edits and deletes are applied without the source check used for adds and
                // inserts.
                adapter.updateMemo(event.memo);
                break;
            case MemoChangeEvent.TYPE_DELETE:
                adapter.removeMemo(event.memo);
                break;
            case MemoChangeEvent.TYPE_INSERT:
                if (!"wechat".equals(event.memo.getSource())) break;
                adapter.insertMemoSorted(event.memo);
                break;
        }
    }

    /**
     * The event's contents are not read; any search simply reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        loadMemos();
    }
}

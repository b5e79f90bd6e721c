/*
 * Shows the memo list with pull-to-refresh alongside a collapsible rich-text input card. loadMemos
 * chooses one of three sources: the local store when nobody is logged in, the first server page
 * merged with unsynced local memos when online, or an ObjectBox query when offline. Event-bus
 * subscribers keep the adapter in step with memo edits, searches and logins; a login only sets
 * pendingRefresh, which onResume then consumes. The input draft is read from Hawk when the view is
 * built and written back in onStop. The fragment itself is handed to the scroll listener, the
 * input listener and the sync callback.
 */
package com.elvaria.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.event.SearchEvent;
import app.ui.adapter.MemoListAdapter;
import app.ui.callback2.EventBusFragment;
import app.ui.callback2.MainInputListener;
import app.ui.callback2.MainMemoCallback;
import app.ui.callback2.MainScrollListener;
import app.ui.callback3.MemoInputWatcher;
import app.ui.callback3.SectionSpacingDecoration;
import app.ui.callback3.ToolbarFormatListener;
import com.elvaria.app.ui.view.InputCardView;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.elvaria.app.ui.view.MemoCard;
import com.elvaria.app.ui.view.RattingDialog;
import app.memo.AppUtils;
import app.memo.LocalMemoStore;
import app.memo.MemoEditor;
import app.memo.MemoRepository;
import app.memo.ToastUtils;
import app.memo.ServiceProvider;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.util.KeyboardUtils;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.wordpress.aztec.Aztec;

public class MainFragment extends EventBusFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.input_card)
    public InputCardView inputCard;

    public LinearLayoutManager layoutManager;

    public MemoListAdapter adapter;
    /**
     * Optional second mask; every use checks it for null, and when it is set it is hidden together
     * with mask.
     */
    public View outsideMask;    // 遮罩
    /**
     * Starts true and becomes false only when a server page comes back full, which signals that
     * more pages may exist.
     */
    public boolean endReached = true;
    /**
     * Set by onRefresh before a load so a second pull does not start another request; loadMemos
     * resets it when it finishes or fails.
     */
    public boolean loading = false;
    /**
     * Page size for server requests; a reply shorter than this means the last page was reached.
     */
    public int pageSize = 20;

    @BindView(R.id.mask)
    public View mask;

    /**
     * Tag filter set by onSearchEvent; null or empty means no filter.
     */
    public String searchTag = null;

    public String searchExtra = null;

    /**
     * Set on login and consumed by onResume, which then reloads the list.
     */
    public boolean pendingRefresh = false;

    /**
     * Shown only while AppUtils reports no network, as updated by updateOfflineHint.
     */
    @BindView(R.id.offline_hint_bar)
    public View offlienHintBar;

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // ButterKnife looks up MainFragment_ViewBinding and fills every @BindView field, so the
        // views below are usable from here on.
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        adapter = new MemoListAdapter();
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new SectionSpacingDecoration());
        // Keeps up to 20 off-screen item views bound instead of rebinding them while scrolling.
        list.setItemViewCacheSize(20);

        // Placeholder rows stay visible until the first replaceMemos call from loadMemos.
        adapter.addPlaceholders();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        list.addOnScrollListener(new MainScrollListener(this));

        //intput layout
        Aztec editor = Aztec.with(inputCard.editText, inputCard.toolbar, new ServiceProvider());
        // The card is both the editor's history listener and its holder, so later code reaches the
        // editor through inputCard.editor.
        editor.setHistoryListener(inputCard);
        inputCard.editor = editor;
        inputCard.toolbar.setOnHighLightStyleActionCallback(new ToolbarFormatListener(inputCard));
        inputCard.editText.addTextChangedListener(new MemoInputWatcher(inputCard));
        inputCard.setOnDeployListener(new MainInputListener(this));
        // Restores the HTML draft saved by onStop and puts the caret at the end of it.
        String draft = Hawk.get("KEY_MEMO_DRAFT");
        if (!TextUtils.isEmpty(draft)) {
            inputCard.editor.getVisualEditor().fromHtml(draft, false);
            inputCard.editText.setSelection(inputCard.editText.getText().length());
        }
        // The card starts collapsed whether or not a draft was restored.
        inputCard.collapse();
        inputCard.setOutMask(mask, outsideMask);
        inputCard.setOnClickListener(view1 -> {
            inputCard.expand();
            KeyboardUtils.showKeyboard(inputCard);
        });

        // Tapping a mask dismisses the open card: both masks hide, the card collapses, and the
        // keyboard and focus leave the editor.
        mask.setOnClickListener(view1 -> {
            mask.setVisibility(View.GONE);
            if (outsideMask != null) {
                outsideMask.setVisibility(View.GONE);
            }
            inputCard.collapse();
            KeyboardUtils.hideKeyboard(inputCard.editText);
            inputCard.editText.clearFocus();
        });
        if (outsideMask != null) {
            outsideMask.setOnClickListener(view1 -> {
                mask.setVisibility(View.GONE);
                outsideMask.setVisibility(View.GONE);
                inputCard.collapse();
                KeyboardUtils.hideKeyboard(inputCard.editText);
                inputCard.editText.clearFocus();
            });
        }


        // Checked before the first load so a logged-out user with many local memos sees the hint
        // at once.
        showLoginHintIfNeeded();
        loadMemos();

        return view;
    }

    /**
     * Fills the adapter from one source and resets loading, endReached, the footer and the spinner
     * in every branch except a success that arrives after the fragment has been detached.
     */
    public void loadMemos() {

        // Without a user all local memos load at once, so the footer shows and endReached stays
        // true.
        if (User.getCurrent() == null) {
            // 未登陆，加载本地的内容
            adapter.showFooter(getContext(), true);
            List<Memo> memoList = LocalMemoStore.getInstance().searchMemos(searchTag);
            adapter.replaceMemos(memoList);
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            endReached = true;
        }
        // 判断网络请求
        else if (AppUtils.isNetworkAvailable()) {
            MemoAPI api = ApiClient.getRetrofit().create(MemoAPI.class);

            // Always requests the first page at offset 0; searchExtra is passed for both of the
            // last two parameters.
            api.getMemosByTagAndDate(0, pageSize, searchTag, searchExtra, searchExtra)
                    .enqueue(new ApiCallback<Memo[]>() {
                        @Override
                        public void handleSuccess(Memo[] result) {
                            // The reply may arrive after the fragment has been detached, when
                            // getContext would return null.
                            if (isAdded()) {
                                // A null body is treated as an empty page.
                                if (result == null) result = new Memo[0];
                                // With pageSize 20, a reply of 7 memos sets endReached true, while
                                // a reply of 20 leaves paging open.
                                if (result.length < pageSize) {
                                    endReached = true;
                                    adapter.showFooter(getContext(), true);
                                } else {
                                    endReached = false;
                                    adapter.showFooter(getContext(), false);
                                }
                                // 合并本地的没有同步到server的备忘录
                                QueryBuilder<Memo> qb = MemoRepository.getInstance().memoBox.query();
                                qb.startsWith(Memo_.slug, "default_", QueryBuilder.StringOrder.CASE_INSENSITIVE);
                                qb.or();
                                qb.startsWith(Memo_.slug, "local_", QueryBuilder.StringOrder.CASE_INSENSITIVE);
                                List<Memo> memos = qb.build().find();
                                List<Memo> mergedMemos = new ArrayList<>();
                                if (memos != null && memos.size() > 0) {
                                    mergedMemos.addAll(memos);
                                }
                                mergedMemos.addAll(Arrays.asList(result));
                                adapter.replaceMemos(mergedMemos);
                                loading = false;
                                swipeRefreshLayout.setRefreshing(false);

                                // 在线的memo内容存下来
                                MemoRepository repository = MemoRepository.getInstance();
                                List<Memo> onlineMemos = Arrays.asList(result);
                                // Server results are stored on the repository executor so the
                                // database write stays off the main thread.
                                MemoRepository.executor.execute(() -> repository.saveMemos(onlineMemos));

                                // The extra main-memos request runs only for the unfiltered list.
                                if (searchTag == null && searchExtra == null) {
                                    ApiClient.getRetrofit().create(MemoAPI.class).getMainMemos().enqueue(new MainMemoCallback(MainFragment.this));
                                }
                            }
                        }

                        @Override
                        public void handleError(ApiErrorMessage error) {
                            swipeRefreshLayout.setRefreshing(false);
                            loading = false;
                        }
                    });
        }
        // 本地搜回来结果展示
        else {
            List<Memo> memos = new ArrayList<>();
            if (TextUtils.isEmpty(searchTag)) {
                // Offline, all stored memos are listed by created_at; with a tag, the content must
                // contain "#" plus the tag in any case, so tag "work" also matches "#workout".
                QueryBuilder<Memo> builder = MemoRepository.getInstance().memoBox.query();
                builder.order(Memo_.created_at);
                memos = builder.build().find();
            } else {
                QueryBuilder<Memo> builder = MemoRepository.getInstance().memoBox.query();
                builder.contains(Memo_.content, "#" + searchTag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
                builder.order(Memo_.created_at);
                memos = builder.build().find();
            }

            adapter.memos.clear();
            adapter.notifyDataSetChanged();
            adapter.replaceMemos(memos);
            endReached = true;
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            adapter.showFooter(getActivity(), true);
        }
    }

    /**
     * Returns true only if the network is up and uploadAll reports that an upload started; offline
     * it returns false without touching the repository.
     */
    public boolean syncMemos() {
        boolean syncing = false;
        if (AppUtils.isNetworkAvailable()) {
            syncing = MemoRepository.getInstance().uploadAll(new RefreshCallback(this));
            adapter.notifyDataSetChanged();
        }
        return syncing;
    }

    // ------事件采集

    @Subscribe
    public void loginSuccessEvent(LoginEvent event) {
        // The old user's memos are cleared at once, while the reload waits for onResume through
        // pendingRefresh.
        adapter.memos.clear();
        adapter.notifyDataSetChanged();
        pendingRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoChange(MemoChangeEvent event) {
        switch (event.type) {
            case MemoChangeEvent.TYPE_ADD:
                // A new memo goes to the top, the list scrolls there and the rating dialog may
                // appear.
                adapter.prependMemo(event.memo);
                list.smoothScrollToPosition(0);
                RattingDialog.showIfNeeded(getActivity());
                break;
            case MemoChangeEvent.TYPE_EDIT:
                adapter.updateMemo(event.memo);
                break;
            case MemoChangeEvent.TYPE_DELETE:
                adapter.removeMemo(event.memo);
                break;
            case MemoChangeEvent.TYPE_INSERT:
                adapter.insertMemoSorted(event.memo);
                break;
            // Pinning reuses the same sorted insert as TYPE_INSERT.
            case MemoChangeEvent.TYPE_PIN:
                adapter.insertMemoSorted(event.memo);
                break;
            case MemoChangeEvent.TYPE_UNPIN:
                // 取消置顶：从首位移除，放回原来的位置
                Memo memo = event.memo;
                // The unpinned memo is removed only if it sits at index 0. It is put back only
                // when pinnedFromIndex is non-negative and not above the new size, and only then is
                // pinnedFromIndex reset to -1.
                memo.setPinned(false);
                // Memos are matched by slug, not by object identity. For example, with pinnedIndex
                // 3 and four memos left after the removal, the memo is put back at index 3.
                if (adapter.memos.size() > 0 && memo.getSlug().equals(adapter.memos.get(0).getSlug())) {
                    adapter.memos.remove(0);
                    if (adapter.pinnedIndex >= 0 && adapter.memos.size() >= adapter.pinnedIndex) {
                        adapter.memos.add(adapter.pinnedIndex, memo);
                        adapter.pinnedIndex = -1;
                    }
                    adapter.notifyDataSetChanged();
                }
                // pinnedMemo is cleared whenever its slug matches, even if the memo was not at
                // index 0.
                if (adapter.pinnedMemo != null && adapter.pinnedMemo.getSlug().equals(memo.getSlug())) {
                    adapter.pinnedMemo = null;
                }
                MemoCard.currentMemo = null;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        this.searchTag = event.tag;
        this.searchExtra = event.extra;
        // Prefills an empty input with the searched tag as its own paragraph, followed by an empty
        // paragraph for typing.
        if (!TextUtils.isEmpty(event.tag) && TextUtils.isEmpty(inputCard.editText.getText().toString())) {
            if (inputCard != null) {
                inputCard.editor.getVisualEditor().fromHtml("<p>#" + event.tag + "</p><p></p>", false);
                inputCard.editText.setSelection(inputCard.editText.getText().length());
            }

        }
        // Without the refresh flag the filter is only stored and takes effect on the next load.
        if (event.refresh) {
            loadMemos();
        }
    }

    // ------onResume/onStop

    @Override
    public void onResume() {
        super.onResume();
        // A load deferred by login happens first, then an upload attempt whose start is announced
        // with a toast.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadMemos();
        }
        if (syncMemos()) {
            ToastUtils.show(R.string.PrefsOutput_Syncing);
        }
        updateOfflineHint();
    }

    @Override
    public void onStop() {
        super.onStop();
        // An empty editor leaves any previously saved draft in Hawk unchanged, because put is
        // skipped.
        String html = inputCard.editor.getVisualEditor().toHtml(false);
        if (!TextUtils.isEmpty(html)) {
            // Matches a hashtag: "#" followed by characters other than whitespace, "#" or "<". For
            // example, html "#work" gives a match from 0 to 5, so the draft is saved as an empty
            // string.
            Pattern p = Pattern.compile("#[^\\s#<]+");
            Matcher m = p.matcher(html);
            // 内容只有一个标签时草稿置空
            boolean onlyTag = false;
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                if (start == 0 && end == html.length()) {
                    onlyTag = true;
                    break;
                }
            }
            // Any other content is normalized and then saved as the draft that onCreateView
            // restores.
            String body = onlyTag ? "" : MemoEditor.normalizeContent(html);
            Hawk.put("KEY_MEMO_DRAFT", body);
        }
    }

    /** Another tab replaces this one: an open card collapses, hiding the masks it showed (the activity's too). */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inputCard.collapse();
    }

    // 重新刷新
    @Override
    public void onRefresh() {
        // While an upload is running no load starts; the user only sees the syncing toast.
        if (!syncMemos()) {
            // The loading flag stops a second pull from queuing another request before the first
            // one returns.
            if (!loading) {
                loading = true;
                swipeRefreshLayout.setRefreshing(true);
                loadMemos();
            }

            showLoginHintIfNeeded();
        } else {
            ToastUtils.show(R.string.PrefsOutput_Syncing);
        }

        updateOfflineHint();
    }

    public void updateOfflineHint() {
        if (AppUtils.isNetworkAvailable()) {
            offlienHintBar.setVisibility(View.GONE);
        } else {
            offlienHintBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoginHintIfNeeded() {
        if (User.getCurrent() == null) {
            // The hint appears only for logged-out users once at least 10 memos are stored
            // locally; the context is cast to Activity for the dialog.
            if (LocalMemoStore.getInstance().getMemos().size() >= 10) {
                LoginHintDialog dialog = new LoginHintDialog((Activity) getContext());
                dialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}

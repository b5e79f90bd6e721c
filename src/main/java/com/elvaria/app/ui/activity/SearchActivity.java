/*
 * Memo search screen, opened through the "/home/search" route with an optional keyword. search()
 * loads results from one of three sources: the server, the local ObjectBox store, or
 * LocalMemoStore. Each path replaces the adapter's list and toggles the empty view. It also resets
 * the loading flag and the refresh spinner, which onRefresh relies on to prevent overlapping
 * searches. EventBus events keep the list in step with memo changes, open or close the right
 * annotation drawer, or close the screen.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Memo_;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.LoginHintDialog;
import com.elvaria.app.ui.view.RightAnnotationView;

import com.elvaria.app.util.KeyboardUtils;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.event.AddTextEvent;
import com.elvaria.app.event.AnnotateEvent;
import com.elvaria.app.event.SearchEvent;
import app.ui.callback.SearchScrollListener;
import app.ui.callback.SearchKeyListener;
import app.ui.adapter.MemoListAdapter;
import app.ui.callback3.LoadingDialog;
import app.ui.callback3.SectionSpacingDecoration;
import app.memo.AppUtils;
import app.memo.LocalMemoStore;
import app.memo.MemoRepository;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 搜索 */
@Route(path = "/home/search")
public class SearchActivity extends BaseEventActivity
    implements View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.right_annotation)
  public RightAnnotationView rightAnnotationView;

  @BindView(R.id.drawer)
  public DrawerLayout drawerLayout;

  @BindView(R.id.input)
  public EditText input;

  @BindView(R.id.root)
  public ViewGroup root;

  @BindView(R.id.offline_hint_bar)
  public View offlineHintBar;

  @BindView(R.id.list)
  public RecyclerView list;

  @BindView(R.id.swipe_refresh_layout)
  public SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.empty)
  public View empty;

  public LinearLayoutManager layoutManager;
  public MemoListAdapter adapter;
  /**
   * True once no further page is expected: after a server page shorter than pageSize, and always
   * after a local search.
   */
  public boolean endReached = false;
  /**
   * Set by onRefresh and cleared by every path through search(), so only one refresh runs at a
   * time.
   */
  public boolean loading = false;
  public int pageSize = 30;
  public int screenHeight = 0;
  public int keyboardThreshold = 0;
  /**
   * Created the first time a signed-in search runs, then reused.
   */
  public LoadingDialog loadingDialog = null;
  /**
   * Defaults to an empty string, so a route without a keyword opens with an empty input and runs
   * no search.
   */
  @Autowired public String keyword = "";

  public SearchActivity() {
    new Handler();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);

    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    adapter = new MemoListAdapter();
    // The adapter receives the keyword once here; later searches do not update it in the shown
    // code.
    adapter.query = keyword;
    list.setLayoutManager(layoutManager);
    list.setAdapter(adapter);
    list.setItemViewCacheSize(20);
    list.addItemDecoration(new SectionSpacingDecoration());
    swipeRefreshLayout.setOnRefreshListener(this);
    list.addOnScrollListener(new SearchScrollListener(this));
    Display display = getWindowManager().getDefaultDisplay();
    screenHeight = display.getHeight();
    // One third of the display height. On a 1920-pixel display the threshold is 640.
    keyboardThreshold = screenHeight / 3;
    root.addOnLayoutChangeListener(this);
    // With no keyword the input gets focus and the keyboard. Otherwise the keyword is put into the
    // input and the search starts immediately.
    if (TextUtils.isEmpty(keyword)) {
      input.requestFocus();
      KeyboardUtils.showKeyboard(input);
    }
    input.setOnKeyListener(new SearchKeyListener(this));
    // Hides the offline bar when the network is available and shows it otherwise.
    offlineHintBar.setVisibility(AppUtils.isNetworkAvailable() ? View.GONE : View.VISIBLE);
    if (!TextUtils.isEmpty(keyword)) {
      input.setText(keyword);
      search();
    }
  }

  /**
   * Picks one of three sources: a server search when signed in and online, a local query when
   * signed in and offline, and LocalMemoStore when signed out. An empty keyword only resets the
   * refresh state.
   */
  public void search() {
    if (TextUtils.isEmpty(keyword)) {
      loading = false;
      swipeRefreshLayout.setRefreshing(false);
      return;
    }
    if (User.getCurrent() != null) {
      offlineHintBar.setVisibility(AppUtils.isNetworkAvailable() ? View.GONE : View.VISIBLE);
      // Created lazily so the dialog is built only for signed-in searches.
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(this);
      }
      loadingDialog.show();
      if (AppUtils.isNetworkAvailable()) {
        // Always asks for the first page (offset 0) of pageSize results, replacing whatever the
        // list showed before.
        ApiClient.getRetrofit()
            .create(MemoAPI.class)
            .search(keyword, 0, pageSize)
            .enqueue(
                new ApiCallback<Memo[]>() {

                  @Override
                  public void handleSuccess(Memo[] data) {
                    // A null body is treated as zero results.
                    if (data == null) data = new Memo[0];
                    // A short page means the last page. With pageSize 30, 12 results sets
                    // endReached and shows the footer; exactly 30 leaves more to load.
                    if (data.length < pageSize) {
                      endReached = true;
                      adapter.showFooter(SearchActivity.this, true);
                    } else {
                      endReached = false;
                      adapter.showFooter(SearchActivity.this, false);
                    }
                    loadingDialog.dismiss();
                    if (data.length > 0) {
                      adapter.replaceMemos(Arrays.asList(data));
                      empty.setVisibility(View.GONE);
                    } else {
                      // An empty result clears previous results rather than leaving them on
                      // screen.
                      adapter.replaceMemos(new ArrayList<>());
                      empty.setVisibility(View.VISIBLE);
                    }
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                  }

                  @Override
                  public void handleError(ApiErrorMessage error) {
                    // On error the previous list stays as it was; only the loading state and the
                    // dialog are reset.
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    loadingDialog.dismiss();
                  }
                });
      } else {
        // Offline: search the locally stored memos
        MemoRepository repository = MemoRepository.getInstance();
        QueryBuilder<Memo> builder = repository.memoBox.query();
        // Case-insensitive substring match on memo content, ordered by created_at, loaded in one
        // query.
        builder.contains(Memo_.content, keyword, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        builder.order(Memo_.created_at);
        List<Memo> memos = builder.build().find();
        // The whole local result arrives at once, so there is never a next page.
        endReached = true;
        adapter.showFooter(SearchActivity.this, true);
        loadingDialog.dismiss();
        adapter.replaceMemos(memos);
        empty.setVisibility(memos.isEmpty() ? View.VISIBLE : View.GONE);
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
      }
    } else {
      // Signed-out users search only LocalMemoStore, with the network not consulted.
      List<Memo> memoList = LocalMemoStore.getInstance().searchMemos(keyword);
      adapter.showFooter(SearchActivity.this, true);
      adapter.replaceMemos(memoList);
      empty.setVisibility(memoList.isEmpty() ? View.VISIBLE : View.GONE);
      swipeRefreshLayout.setRefreshing(false);
      loading = false;
      endReached = true;
    }
  }

  @Override
  public void onRefresh() {
    // Ignores pulls while a search is in flight; search() clears loading on every path.
    if (!loading) {
      loading = true;
      swipeRefreshLayout.setRefreshing(true);
      search();
    }
  }

  @Override
  public void onLayoutChange(
      View v,
      int left,
      int top,
      int right,
      int bottom,
      int oldLeft,
      int oldTop,
      int oldRight,
      int oldBottom) {
    // The root's bottom rising by more than the threshold counts as the keyboard showing. With a
    // 640 threshold, bottom going from 1920 to 1100 (a drop of 820) counts; a smaller drop counts
    // as hiding. Changes where either bottom is zero are ignored.
    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
      // keyboard show
    } else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom < keyboardThreshold)) {
      // keyboard hide
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSearchEvent(SearchEvent event) {
    // Only events carrying a non-empty tag close the screen.
    if (!TextUtils.isEmpty(event.tag)) {
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAnnotateOpen(AnnotateEvent event) {
    // Signed-out users get the login prompt before the resumed check, so the prompt appears even
    // when the screen is not in front.
    if (User.getCurrent() == null) {
      new LoginHintDialog(this).show();
      return;
    }
    if (!resumed) {
      return;
    }
    // Any action other than these two strings is ignored.
    switch (event.action) {
      case "ACTION_OPEN":
        KeyboardUtils.hideKeyboard(this);
        // A memo carried by the event is bound directly; otherwise the memo is loaded by its slug.
        if (event.memo != null) {
          rightAnnotationView.bindMemo(event.memo, true);
        } else {
          rightAnnotationView.loadMemo(event.slug);
        }
        // The drawer is unlocked before opening and locked closed after closing, so it can only be
        // opened through this event.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        drawerLayout.openDrawer(Gravity.RIGHT);
        break;
      case "ACTION_CLOSE":
        KeyboardUtils.hideKeyboard(this);
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddTextEvent(AddTextEvent event) {
    // Any AddTextEvent closes the search screen.
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMemoChange(MemoChangeEvent event) {
    switch (event.type) {
      // New memos go to the top, and the list scrolls there. Inserted memos are placed in sorted
      // order instead.
      case MemoChangeEvent.TYPE_ADD:
        adapter.prependMemo(event.memo);
        list.smoothScrollToPosition(0);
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
    }
  }
}

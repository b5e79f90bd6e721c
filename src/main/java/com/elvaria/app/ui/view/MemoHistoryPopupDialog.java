/*
 * Shows a full-width popup that lists memos and searches them by keyword. The constructor runs
 * init, which inflates and binds the layout, attaches a MemoHistoryAdapter to the RecyclerView,
 * loads memos with no query and sets up the key, mask and scroll listeners. Pressing Enter or
 * Search in editText stores the text on the adapter's keyword field and, when it is non-empty,
 * calls loadMemos. The repository callback in loadMemos builds a short snippet for each memo and
 * hands the list to the adapter. Showing the popup focuses editText and opens the keyboard after a
 * short delay, and scrolling the list closes the keyboard again.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.MemoListWithCount;
import com.elvaria.app.data.Sort;
import com.elvaria.app.ui.activity.InputActivity;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.KeyboardUtils;
import app.memo.MemoRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.elvaria.app.ui.adapter.MemoHistoryAdapter;
import com.elvaria.app.ui.callback.OnMemoClickListener;

public class MemoHistoryPopupDialog extends BasePopupWindow {

    /**
     * Kept so the key listener and close() can pick the analytics event by checking whether the
     * host is an InputActivity.
     */
    public Activity activity;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.mask)
    public View mask;

    /**
     * Receives each result list through setMemos, the typed text through its keyword field and the
     * click listener through setFilterTag.
     */
    public MemoHistoryAdapter adapter;
    /**
     * Stays null until setFilterTag is called; it is only forwarded to the adapter.
     */
    public OnMemoClickListener filterTag;

    public LinearLayoutManager layoutManager;

    public MemoHistoryPopupDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    /**
     * Focus and keyboard are posted 200 ms later on a Handler of the calling thread's looper, so
     * they run after the window is already on screen rather than inside the show call.
     */
    @Override
    public void showAtLocation(View v, int gravity, int x, int y) {
        super.showAtLocation(v, gravity, x, y);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText);
            }
        }, 200);
    }

    public final void init(Activity activity) {
        this.activity = activity;

        // Inflated with a null parent, so the width and height set on the popup below decide its
        // size.
        View view = LayoutInflater.from(activity).inflate(2131558782, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Binding has to follow inflation and come before the recyclerView, editText and mask
        // fields are used below, since it is what fills them in.
        ButterKnife.bind(this, view);
        setAnimationStyle(2132018405);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemoHistoryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration2());

        // Initial load with no query, which takes the unfiltered branch in loadMemos.
        loadMemos(null);

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and Search are consumed for both key down and key up, but only the down
                // event runs a search, so one press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String query = editText.getText().toString();
                        // The keyword is stored on the adapter even when empty; an empty query
                        // then returns without reloading, so the current list stays on screen.
                        adapter.keyword = query;
                        if ( TextUtils.isEmpty(query)) {
                            return true;
                        }
                        editText.clearFocus();
                        KeyboardUtils.hideKeyboard(editText);
                        loadMemos(query);

                        if ( activity instanceof InputActivity) {
                            Analytics.track("主页.输入框.+.@.搜索");
                        }
                        else {
                            Analytics.track("Memo编辑页.+.@.搜索");
                        }



                    }
                    return true;
                }
                // Any other key is left for the EditText to handle normally.
                return false;
            }
        });

        mask.setOnClickListener(this::onMaskClicked);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll drops focus and hides the keyboard; horizontal-only movement
                // leaves it open.
                if ( dy != 0) {
                    editText.clearFocus();
                    KeyboardUtils.hideKeyboard(editText);
                }
            }
        });
    }

    private void onMaskClicked(View view) {
        dismiss();
    }

    /**
     * Clears the search box and reloads the unfiltered list.
     */
    public void reset() {
        editText.setText("");
        loadMemos(null);
    }

    /**
     * With no query the repository is asked with a count argument of 10; with a query it gets
     * Integer.MAX_VALUE and the callback does the filtering and snippet cutting itself, always in
     * Sort.CREATE_DESC order.
     */
    public void loadMemos(String query) {
        MemoRepository.getInstance().queryMemos(0, TextUtils.isEmpty(query)?10:Integer.MAX_VALUE, query,null, null, null, false, true, Sort.CREATE_DESC, new MemoRepository.MemoListCallback() {
            @Override
            public void onResult(MemoListWithCount result) {

                List<Memo> results = new ArrayList<>();

                List<Memo> memos = result.getMemoList();

                if (!TextUtils.isEmpty(query)) {

                    String[] key_array;
                    // Keywords are separated by spaces, and empty parts are skipped. A memo passes
                    // this first check if it contains any one of them.
                    if ( query.contains(" ")) {
                        List<String> keys = new ArrayList<>();
                        for (String k : query.split(" ")) {
                            if (!k.isEmpty())
                                keys.add(k);
                        }
                        key_array = keys.toArray(new String[0]);
                    }
                    else
                        key_array = new String[]{query};

                    for (Memo memo : memos) {
                        String history = memo.getMemoHistoryText(query);

                        boolean valid = false;
                        for (String s : key_array) {
                            if (history.contains(s))
                                valid = true;
                        }
                        if (!valid)
                            continue;

                        // Only the first keyword is used to place the snippet, so a memo that
                        // passes the any-keyword check only through a later keyword finds no match
                        // here and is dropped below.
                        Matcher matcher = Pattern.compile(Pattern.quote(key_array[0])).matcher(history);
                        int[] tag_pair_array = Memo.markLinks(history);
                        boolean find = false;
                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            // Skip matches that fall inside a link
                            if (Memo.isInRange(start, end, tag_pair_array))
                                continue;


                            int goalLength = 90;

                            // Cut a snippet of about goalLength characters around the match
                            int offset = (goalLength - key_array[0].length()) / 2;
                            // With goalLength 90 and the keyword "cat", offset is (90 - 3) / 2 =
                            // 43; a match at 10..13 gives startIndex -33, clamped to 0, and
                            // endIndex 56, so the snippet is 0..56 with no leading ellipsis.
                            int startIndex = start - offset;
                            if (startIndex < 0) {
                                startIndex = 0;
                            }
                            int endIndex = end + offset;
                            if (endIndex > history.length()) {
                                endIndex = history.length();
                            }
                            String matcherContent = "";
                            // An ellipsis is added only on a side where the text was actually cut.
                            matcherContent+=startIndex==0?"":"...";
                            matcherContent+=history.substring(startIndex, endIndex);
                            matcherContent+=endIndex==history.length()?"":"...";

                            // The snippet is parsed as HTML so expendChildNodes can work on its
                            // nodes with every keyword, not just the first.
                            Document doc = Jsoup.parse(matcherContent);
                            Memo.expendChildNodes(doc, key_array);
                            // Pretty printing is turned off before outerHtml so Jsoup adds no line
                            // breaks or indentation; the wrapper tags it creates and bare span
                            // tags are then stripped from the string.
                            doc.outputSettings().prettyPrint(false);
                            memo.setMatcher_content(doc.outerHtml().replace("<html>", "").replace("</html>", "").replace("<head>", "").replace("</head>", "").replace("<body>", "").replace("</body>", "").replace("<span>", "").replace("</span>", ""));
                            find = true;
                            // Only the first match outside a link is used for each memo.
                            break;
                        }
                        if (!find)
                            continue;
                        // Copy the memo through a JSON round trip
                        Memo memo2 = JsonUtil.fromJson(JsonUtil.toJson(memo), Memo.class);
                        // The result list holds the new copies, while the snippet was written on
                        // the repository's own memo object.
                        results.add(memo2);
                    }
                } else {
                    // Without a query each memo keeps its first 90 plain-text characters: 120
                    // characters give the first 90 plus "...", exactly 90 are kept whole, and
                    // memos are modified in place rather than copied.
                    for (Memo memo : memos) {
                        String content = memo.getPureText(false);
                        if (content.length() > 90) {
                            memo.setMatcher_content(content.substring(0, 90) + "...");
                        } else {
                            memo.setMatcher_content(content);
                        }
                    }
                    results.addAll(memos);
                }
                adapter.setMemos(results);
                if ( results.size() > 0) {
                    // Scrolls back to the top only when there is something to show.
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Safe to call any time after construction, since the constructor already created the adapter
     * this forwards to.
     */
    public void setFilterTag(OnMemoClickListener tag) {
        filterTag = tag;
        adapter.setListener(filterTag);
    }

    /**
     * The annotation carries no id here; the generated binding class ties it to the close view.
     * Logs the event for the host activity, then dismisses.
     */
    @OnClick
    public void close() {
        if ( activity instanceof InputActivity) {
            Analytics.track("主页.输入框.+.@.关闭");
        }
        else {
            Analytics.track("Memo编辑页.+.@.关闭");
        }
        dismiss();
    }
}

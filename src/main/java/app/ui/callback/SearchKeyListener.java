/*
 * Starts a search from the search field when Enter or the search key goes down. Both keys are
 * consumed on every action, down or up, so the field never handles them itself; other keys return
 * false.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elvaria.app.ui.activity.SearchActivity;

import com.elvaria.app.util.KeyboardUtils;

public class SearchKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The keyword and the adapter query are updated before the empty check. Clearing
                // the field and pressing Enter therefore resets the query without running a
                // search.
                activity.keyword = activity.input.getText().toString();
                activity.adapter.query = activity.keyword;
                if (TextUtils.isEmpty(activity.keyword)) {
                    return true;
                }
                activity.input.clearFocus();
                KeyboardUtils.hideKeyboard(activity.input);
                activity.search();
            }
            return true;
        }
        return false;
    }
}

/*
 * Stores the fetched pinned memos as JSON in prefs, refreshes the widgets and pins the first memo
 * at the top of the main list; errors are ignored.
 */
package app.ui.callback2;

import com.elvaria.app.App;
import com.elvaria.app.data.Memo;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.ui.fragment.MainFragment;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

public class MainMemoCallback extends ApiCallback<Memo[]> {
    public final MainFragment host;

    public MainMemoCallback(MainFragment host) {
        this.host = host;
    }

    @Override
    public void handleSuccess(Memo[] response) {
        // The pinned-memo widgets (BaseTopWidget) show the first of the pinned memos.
        App.prefs.putString("KEY_PINNED_MEMOS", JsonUtil.toJson(response != null ? response : new Memo[0]));
        DeviceUtil.refreshWidgets();
        if (response != null && response.length > 0) {
            host.adapter.pinMemo(response[0]);
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }
}

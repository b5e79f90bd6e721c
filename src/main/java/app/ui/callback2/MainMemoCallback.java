package app.ui.callback2;

import com.elvaria.app.data.Memo;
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
        // Only the first returned memo is pinned; a null or empty response is ignored, as are
        // errors.
        if (response != null && response.length > 0) {
            host.adapter.pinMemo(response[0]);
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }
}

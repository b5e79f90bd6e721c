package app.ui.callback2;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.fragment.MainFragment.PinHost;

import app.api.ApiCallback;
import app.api.ApiError;

public class MainMemoCallback extends ApiCallback<Memo[]> {
    public final PinHost host;

    public MainMemoCallback(PinHost host) {
        this.host = host;
    }

    @Override
    public void handleSuccess(Memo[] response) {
        // Only the first returned memo is pinned; a null or empty response is ignored, as are
        // errors.
        if (response != null && response.length > 0) {
            host.fragment.adapter.pinMemo(response[0]);
        }
    }

    @Override
    public void handleError(ApiError error) {
    }
}

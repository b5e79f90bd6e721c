/*
 * Handles the server reply to a pin request: an error shows its message as a toast, and a success
 * adds the returned tag to TagManager.pinnedTags unless an equal tag is already there.
 */
package app.memo;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

public final class PinTagCallback extends ApiCallback<Tag> {
    @Override
    public void handleError(ApiErrorMessage err) {
        ToastUtils.showToast(err.message);
    }

    @Override
    public void handleSuccess(Tag tag) {
        ToastUtils.showToast(R.string.tag_pin_success);
        if (!TagManager.pinnedTags.contains(tag)) {
            TagManager.pinnedTags.add(tag);
        }
    }
}

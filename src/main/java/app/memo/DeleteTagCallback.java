/*
 * Handles the server reply to an unpin request: an error shows its message as a toast, and a
 * success drops the tag from TagManager.pinnedTags and shows the unpin toast.
 */
package app.memo;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

public final class DeleteTagCallback extends ApiCallback<Void[]> {
    public final String tagName;

    public DeleteTagCallback(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleError(ApiErrorMessage err) {
        ToastUtils.showToast(err.message);
    }

    @Override
    public void handleSuccess(Void[] o) {
        // A new Tag that carries only the name is the removal key, so the entry is removed only
        // when Tag.equals treats this name-only Tag as equal to the pinned one.
        Tag tmp = new Tag();
        tmp.setName(tagName);
        TagManager.pinnedTags.remove(tmp);
        ToastUtils.showToast(R.string.tag_unpin_success);
    }
}

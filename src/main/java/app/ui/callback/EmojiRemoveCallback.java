/*
 * Result of the request that removes the screen's tag entry. On success it drops activity.tag from
 * TagManager.pathAliases, sets the syncing flag, posts a RefreshTagEvent with null old and new
 * names and closes the screen. On error it only shows the server message and leaves the screen
 * open.
 */
package app.ui.callback;

import com.elvaria.app.ui.activity.EmojiActivity;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.event.RefreshTagEvent;
import app.memo.TagManager;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EmojiRemoveCallback extends ApiCallback<Void> {
    public final EmojiActivity activity;

    public EmojiRemoveCallback(EmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Void data) {

        TagManager.pathAliases.remove(activity.tag);
        TagManager.syncing = true;
        EventBus.getDefault().post(new RefreshTagEvent(null, null));
        activity.finish();
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {
        ToastUtils.show(error.message);
    }
}

/*
 * Handles the reply to saving an emoji for a tag. A failure shows the server's message as a toast.
 * Success records the emoji under the adapter's source in TagManager.pathAliases, sets the sync
 * flag, posts a refresh event and closes the adapter's activity.
 */
package app.ui.adapter;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Emoji;
import com.elvaria.app.ui.adapter.EmojiAdapter;

import com.elvaria.app.event.RefreshTagEvent;
import app.memo.TagManager;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EmojiSaveCallback extends ApiCallback {
    public final EmojiAdapter adapter;
    public final Emoji emoji;

    @Override
    public void handleError(ApiErrorMessage error) {
        ToastUtils.showMessage(error.message);
    }

    @Override
    public void handleSuccess(Object o) {
        TagManager.pathAliases.put(this.adapter.source, this.emoji.getEmoji());
        TagManager.syncing = true;
        EventBus.getDefault().post(new RefreshTagEvent(null, null));
        adapter.activity.finish();
    }

    public EmojiSaveCallback(EmojiAdapter emojiAdapter, Emoji emoji) {
        this.adapter = emojiAdapter;
        this.emoji = emoji;
    }
}

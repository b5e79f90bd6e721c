/*
 * Receives the emoji list for EmojiActivity. Errors are ignored. A non-empty result becomes the
 * activity's list, is cached in Hawk with its fetch time and is shown by the adapter.
 */
package app.ui.callback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.Emoji;
import com.elvaria.app.ui.activity.EmojiActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class EmojiLoadCallback extends ApiCallback {
    public final EmojiActivity emojiActivity;

    @Override
    public void handleError(ApiErrorMessage error) {

    }

    @Override
    public void handleSuccess(Object o) {
        ArrayList<Emoji> emojis = (ArrayList<Emoji>) o;
        // A null or empty reply leaves the activity's list, the cache and the adapter as they
        // were.
        if (emojis != null && emojis.size() > 0) {
            this.emojiActivity.emojis = emojis;

            // cache the emoji list together with the time it was fetched
            Hawk.put("KEY_CACHE_EMOJIS", emojis);
            Hawk.put("KEY_CACHE_EMOJIS_TIME", System.currentTimeMillis());

            this.emojiActivity.adapter.loadEmojis(emojis);
        }
    }

    public EmojiLoadCallback(EmojiActivity emojiActivity) {
        this.emojiActivity = emojiActivity;
    }
}

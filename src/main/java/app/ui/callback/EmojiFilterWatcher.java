/*
 * Filters EmojiActivity's emoji list each time its search text changes and hands the matches to
 * the activity's adapter.
 */
package app.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvaria.app.data.Emoji;
import com.elvaria.app.ui.activity.EmojiActivity;

import java.util.ArrayList;

public class EmojiFilterWatcher implements TextWatcher {
    public final EmojiActivity emojiActivity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the trimmed text from the field itself rather than from s. An empty query matches
        // every emoji with at least one name, since contains of an empty string is true.
        String q = emojiActivity.editText.getText().toString().trim();
        EmojiActivity activity = emojiActivity;
        ArrayList<Emoji> matches = new ArrayList<>();
        ArrayList<Emoji> emojis = activity.emojis;
        // With no emojis loaded yet, the adapter receives an empty list.
        if (emojis != null) {
            // keep emojis whose Chinese or English name contains the query
            for (Emoji emoji : emojis) {
                if (emoji.getZh_name() != null && emoji.getZh_name().contains(q)
                        || emoji.getEn_name() != null && emoji.getEn_name().contains(q)) {
                    matches.add(emoji);
                }
            }
        }
        emojiActivity.adapter.loadEmojis(matches);
    }

    public EmojiFilterWatcher(EmojiActivity emojiActivity) {
        this.emojiActivity = emojiActivity;
    }
}

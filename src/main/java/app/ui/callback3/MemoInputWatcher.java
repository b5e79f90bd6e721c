/*
 * After each edit of the memo input, decides whether to show the tag popup, sets the send button's
 * icon, and clears the stored draft when the text is empty.
 */
package app.ui.callback3;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.InputCardView;
import com.orhanobut.hawk.Hawk;

public class MemoInputWatcher implements TextWatcher {
    public final InputCardView inputCard;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //Check for tags
        int tagStart = -1;
        // Scans left from the character before the cursor: a '#' found before any space or newline
        // means a tag is being typed. Example: in "hi #wo" with the cursor at 6, the scan finds
        // '#' at 3. A cursor of 0 skips the loop.
        int cursor = inputCard.editText.getSelectionStart();
        while (--cursor >= 0) {
            char c = s.charAt(cursor);
            if (c == '#') {
                tagStart = cursor;
                break;
            } else if (c == ' ' || c == '\n') {
                break;
            }
        }

        if (tagStart >= 0) {
            inputCard.showTagPopup(s.toString(), tagStart);
        } else {
            inputCard.dismissTagPopup();
        }

        int imageRes;
        // The button shows as active when there is text or at least one attached file.
        if (s.length() > 0 || inputCard.fileAdapter.getItemCount() > 0) {
            imageRes = R.drawable.ic_input_deploy_active;
        } else {
            imageRes = R.drawable.ic_input_deploy_inactive;
        }

        inputCard.btnDeploy.setImageResource(imageRes);

        if (s.length() == 0) {
            Hawk.put("KEY_MEMO_DRAFT", null);
        }
    }

    public MemoInputWatcher(InputCardView inputCard) {
        this.inputCard = inputCard;
    }
}

/*
 * Popup window over a tag list container; choosing a tag moves it to the front of the shared
 * TagManager.userTags list and writes it into the memo editor at the caret. The constructor
 * inflates popup_tag_list, binds the list and empties it. selectTag acts only when listener2 is
 * set, and that listener must be an InputBoxTagListener, because it is cast to reach the input
 * box. The popup dismisses in every case.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;

import com.elvaria.app.util.KeyboardUtils;

import app.ui.callback3.InputBoxTagListener;
import app.memo.AppUtils;
import app.memo.TagManager;

import java.util.List;

/**
 * 标签弹出构建的视图。
 *
 */
public class TagPopup extends PopupWindow {
    @BindView(R.id.tag_actionbar_list)
    public LinearLayout list;

    public TagSelectListener listener2;

    public interface TagSelectListener {
    }

    public TagPopup(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.popup_tag_list, null);
        setContentView(view);
        setWidth(AppUtils.dpToPx(300));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is not focusable, the editor behind it keeps input focus while it
        // shows; touches outside close it.
        setFocusable(false);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        ButterKnife.bind(this, view);

        list.removeAllViews();
    }

    // 选择当前标签弹出
    public void selectTag(List<Tag> tagTreeMemo, int position, View itemView) {
        TagSelectListener listener = listener2;
        if (listener != null) {
            // position indexes tagTreeMemo and must be in range.
            String tag = tagTreeMemo.get(position).getName();
            InputBoxTagListener tagListener = (InputBoxTagListener) listener;

            // 把选中的标签移到列表最前面，列表里没有就新建一个
            boolean found = false;
            // Only the first match is moved; the break stops iteration straight after the remove
            // and re-insert, so the shifted indices are never read.
            for (int i = 0; i < TagManager.userTags.size(); i++) {
                Tag item = TagManager.userTags.get(i);
                if (tag.equals(item.getName())) {
                    TagManager.userTags.remove(item);
                    TagManager.userTags.add(0, item);
                    found = true;
                    break;
                }
            }
            if (!found) {
                Tag newTag = new Tag();
                newTag.setName(tag);
                TagManager.userTags.add(0, newTag);
            }
            // Marks the input box as changed, since the editor text is modified below.
            tagListener.inputBox.edited = true;

            int deleteCount = 0;
            int selectionStart = tagListener.inputBox.editText.getSelectionStart();
            // Runs only when the caret is past the start and some '#' lies before it. For "hi #wo"
            // with the caret at 6, the walk stops on '#' at 3, counting 2, so "wo" is deleted and
            // "work " is then inserted at 4, giving "hi #work ".
            if (selectionStart > 0 && tagListener.inputBox.editText.getText().toString().lastIndexOf('#', selectionStart - 1) >= 0) {
                // 往前找到 #，删掉 # 之后已经输入的内容
                selectionStart--;
                while (tagListener.inputBox.editText.getText().charAt(selectionStart) != '#') {
                    selectionStart--;
                    deleteCount++;
                }
                selectionStart++;
                // The '#' itself is kept; only the characters between it and the caret are
                // removed, and insertion starts right after it.
                tagListener.inputBox.editText.getText().delete(selectionStart, deleteCount + selectionStart);
            }
            Editable text = tagListener.inputBox.editText.getText();
            // With no '#' before the caret, the tag and a space are inserted at the caret
            // unchanged.
            text.insert(selectionStart, tag + " ");
            KeyboardUtils.showKeyboard(tagListener.inputBox.editText);
        }
        dismiss();
    }
}

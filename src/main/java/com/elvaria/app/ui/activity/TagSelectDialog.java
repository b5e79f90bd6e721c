/*
 * Builds a multi-choice dialog from the user's tags when constructed, pre-checking those whose
 * names appear in selectedTags. On confirm it passes the names still checked to the listener, in
 * tag list order. The checked array is shared by the item click lambda and the confirm lambda, so
 * it carries the live state between them.
 */
package com.elvaria.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.elvaria.app.R;
import com.elvaria.app.data.Tag;

import app.memo.TagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-choice list of the user's tags (the ones TagSelectActivity lists), opened from the tag
 * filter sheet; the tags checked when confirming go to the listener.
 */
public class TagSelectDialog {

    public interface SelectListener {
        void onTagsSelected(List<String> tags);
    }

    private final AlertDialog dialog;

    public TagSelectDialog(Activity activity, String[] selectedTags, SelectListener listener) {
        List<Tag> tags = TagManager.getUserTags();
        String[] names = new String[tags.size()];
        boolean[] checked = new boolean[tags.size()];
        // A null selection checks nothing, and names that are not among the user's tags are simply
        // dropped.
        List<String> selected = selectedTags == null ? new ArrayList<>() : Arrays.asList(selectedTags);
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).getName();
            checked[i] = selected.contains(names[i]);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.select_tags)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    List<String> chosen = new ArrayList<>();
                    // Cancel never calls the listener, while confirm may pass an empty list.
                    for (int i = 0; i < names.length; i++) {
                        if (checked[i]) chosen.add(names[i]);
                    }
                    listener.onTagsSelected(chosen);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}

package com.elvaria.app.ui.view;

/**
 * Told when the text of a RelatedDetailMemoView is tapped.
 */
public interface MemoClickListener {
    void onMemoClick();
}

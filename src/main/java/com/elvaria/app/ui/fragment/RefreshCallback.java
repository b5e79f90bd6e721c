/*
 * Passed by MainFragment.syncMemos to uploadAll; it only holds the fragment reference.
 */
package com.elvaria.app.ui.fragment;

import app.memo.MemoRepository;

public class RefreshCallback implements MemoRepository.SyncCallback {

    public final MainFragment fragment;

    public RefreshCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

}

/*
 * Finds the first memo in the owner fragment's adapter whose slug equals the given slug, puts the
 * new memo in its place and redraws the list. If no slug matches, nothing changes.
 */
package app.ui.callback2;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.fragment.RefreshCallback;

import app.ui.adapter.MemoListAdapter;

public class ReplaceMemoRunnable implements Runnable {
    public final RefreshCallback owner;
    public final String slug;
    public final Memo memo;

    public ReplaceMemoRunnable(RefreshCallback owner, String slug, Memo memo) {
        this.owner = owner;
        this.slug = slug;
        this.memo = memo;
    }

    @Override
    public void run() {
        MemoListAdapter adapter = owner.fragment.adapter;
        String slug = this.slug;
        Memo memo = this.memo;
        // Memos with a null slug are skipped. Only the first match is replaced, at the same index,
        // and break ends the scan.
        for (int i = 0; i < adapter.memos.size(); i++) {
            if (adapter.memos.get(i).getSlug() != null &&
                    adapter.memos.get(i).getSlug().equals(slug)) {
                adapter.memos.remove(i);
                adapter.memos.add(i, memo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}

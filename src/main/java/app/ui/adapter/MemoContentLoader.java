package app.ui.adapter;

/**
 * Computes each memo's content for the current query. It is started on a new thread by appendMemos
 * and replaceMemos.
 */
public class MemoContentLoader implements Runnable {
    public final MemoListAdapter owner;

    public MemoContentLoader(MemoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        // The size is read again on every pass, so the loop follows the list as it stands while it
        // runs.
        for (int i = 0; i < owner.memos.size(); i++) {
            this.owner.memos.get(i).get_content(this.owner.query);
        }
        // the cards bound meanwhile showed the text without the keywords marked: bind them again
        new android.os.Handler(android.os.Looper.getMainLooper()).post(owner::notifyDataSetChanged);
    }
}

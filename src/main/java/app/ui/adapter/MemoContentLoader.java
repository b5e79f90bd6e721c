package app.ui.adapter;

/**
 * Computes each memo's content for the current query. It is started on a new thread by appendMemos
 * and replaceMemos.
 */
public class MemoContentLoader implements Runnable {
    public final MemoListAdapter owner;
    public final java.util.List<com.elvaria.app.data.Memo> memos;

    public MemoContentLoader(MemoListAdapter adapter) {
        this.owner = adapter;
        // copied on the main thread, as the adapter changes its list while run() goes on
        this.memos = new java.util.ArrayList<>(adapter.memos);
    }

    @Override
    public void run() {
        for (int i = 0; i < memos.size(); i++) {
            this.memos.get(i).get_content(this.owner.query);
        }
        // the cards bound meanwhile showed the text without the keywords marked: bind them again
        new android.os.Handler(android.os.Looper.getMainLooper()).post(owner::notifyDataSetChanged);
    }
}

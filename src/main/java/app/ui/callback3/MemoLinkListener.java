/*
 * Handles a memo fetched for a RightAnnotationView. When the reply carries linked or back-linked
 * memos, it replaces the view's memo, rebinds the view and saves the memo through MemoRepository.
 * Errors are ignored.
 */
package app.ui.callback3;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.view.RightAnnotationView;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.MemoRepository;

public class MemoLinkListener extends ApiCallback {
    public final RightAnnotationView annotationView;

    public MemoLinkListener(RightAnnotationView annotationView) {
        this.annotationView = annotationView;
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }

    @Override
    public void handleSuccess(Object o) {
        Memo newMemo = (Memo) o;
        // A memo with neither list leaves both the view and the stored memo unchanged.
        if (newMemo.getLinked_memos() != null || newMemo.getBacklinked_memos() != null) {
            annotationView.memo = newMemo;
            annotationView.bindMemo(annotationView.memo, false);
            MemoRepository.getInstance().saveMemo(annotationView.memo);
        }
    }
}

/*
 * Turns a memo API response into a change event for the edit screen's memo. When isNew is true it
 * posts an insert event, otherwise a delete event.
 */
package app.ui.callback;

import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.activity.EditActivity;

import com.elvaria.app.api.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class MemoStateCallback extends ApiCallback<Memo> {
    public final EditActivity activity;
    public final boolean isNew;

    public MemoStateCallback(EditActivity activity, boolean isNew) {
        this.activity = activity;
        this.isNew = isNew;
    }

    @Override
    public void handleSuccess(Memo data) {
        // The restore action in EditMenuClickListener passes true here, so a restored memo comes
        // back as an insert. The event carries activity.memo, not the returned data.
        if (isNew) {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_INSERT, activity.memo));
        } else {
            EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, activity.memo));
        }
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {

    }
}

/*
 * Handles the result of a pin or unpin request. On success it applies the requested state to the
 * returned memo, announces the edit and refreshes the widget copy of that memo; on failure it
 * shows the error text as a toast.
 */
package app.memo;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.WidgetMemo;
import com.elvaria.app.event.MemoChangeEvent;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;

import org.greenrobot.eventbus.EventBus;

public final class PinMemoCallback extends ApiCallback {
    public final boolean pinned;

    public PinMemoCallback(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public void handleError(ApiErrorMessage error) {
        ToastUtils.show(error.message);
    }

    @Override
    public void handleSuccess(Object data) {
        // The pinned flag comes from the constructor, not from the response, so the memo shows the
        // state that was requested.
        Memo memo = (Memo) data;
        TagManager.syncing = true;
        memo.setPinned(pinned);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo));

        // Only the first widget memo with the same slug is replaced, in place so it keeps its
        // position, and the four widget providers are told to re-render. With no match, nothing is
        // broadcast.
        for (int i = 0; i < WidgetUpdater.widgetMemos.size(); i++) {
            if (memo.getSlug().equals(WidgetUpdater.widgetMemos.get(i).getSlug())) {
                WidgetUpdater.widgetMemos.remove(i);
                WidgetUpdater.widgetMemos.add(i, new WidgetMemo(memo));
                WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.DayBigWidget",
                                                  "com.elvaria.app.WIDGET_RENDER");
                WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.DaySmallWidget",
                                                  "com.elvaria.app.WIDGET_RENDER");
                WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.NightBigWidget",
                                                  "com.elvaria.app.WIDGET_RENDER");
                WidgetUpdater.sendWidgetBroadcast("com.elvaria.app.widget.NightSmallWidget",
                                                  "com.elvaria.app.WIDGET_RENDER");
                break;
            }
        }
    }
}

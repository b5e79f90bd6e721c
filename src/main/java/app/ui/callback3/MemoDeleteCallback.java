/*
 * Handles the server's reply to a memo delete. On success it sets TagManager.syncing, posts a
 * delete event for the card's memo and removes the memo from the local repository by slug. It also
 * drops the memo from the widget's memo list and saves that list to Hawk. On failure it shows the
 * server message and logs it as an event.
 */
package app.ui.callback3;

import android.util.Log;

import com.elvaria.app.event.MemoChangeEvent;
import com.elvaria.app.ui.view.MemoCard;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.MemoRepository;
import app.memo.TagManager;
import app.memo.ToastUtils;
import app.memo.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;

public class MemoDeleteCallback extends ApiCallback {
  public final MemoCard card;

  @Override
  public void handleSuccess(Object resObj) {
    String id = (String) resObj;

    TagManager.syncing = true;
    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_DELETE, card.memo));

    Log.d("TrackUtil", "memo_card.delete.success");
    MemoRepository.getInstance().deleteMemoBySlug(card.memo.getSlug());
    String slug = card.memo.getSlug();

    // Only the first widget entry with a matching slug is removed, and the list is saved only when
    // such an entry was found.
    for (int i = 0; i < WidgetUpdater.widgetMemos.size(); i++) {
      if (slug.equals(WidgetUpdater.widgetMemos.get(i).getSlug())) {
        WidgetUpdater.widgetMemos.remove(i);
        Hawk.put("KEY_MEMO_WIDGET_MEMOS", WidgetUpdater.widgetMemos);
        break;
      }
    }
  }

  @Override
  public void handleError(ApiErrorMessage apiError) {
    ToastUtils.showText(apiError.message);
    ToastUtils.logEvent("memo_card.delete.fail", "api_fail" + ":" + apiError.message);
  }

  public MemoDeleteCallback(MemoCard card) {
    this.card = card;
  }
}

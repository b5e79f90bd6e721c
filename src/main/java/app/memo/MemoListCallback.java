/*
 * Turns a fetched memo list into the widget queue kept in WidgetUpdater. It rebuilds widgetMemos
 * from the response and carries over each memo's last show time. When enough other memos remain,
 * it drops those shown in the past week. It then shuffles and persists the list, posts a settings
 * event and reschedules rendering of the four widgets. A failed fetch leaves the old queue and
 * alarms as they were.
 */
package app.memo;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.elvaria.app.App;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.WidgetMemo;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.event.WidgetSettingUpdateEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class MemoListCallback extends ApiCallback<Memo[]> {

    @Override
    public void handleSuccess(Memo[] o) {
        // Setting the time to -1, both in memory and in Hawk, makes the next pickNextMemo call see
        // more elapsed time than any interval, so that call advances the queue.
        Hawk.put("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", WidgetUpdater.lastUpdateTime = -1L);
        WidgetUpdater.widgetMemos.clear();
        WidgetMemo widgetMemo;
        for (Memo memo : o) {
            widgetMemo = new WidgetMemo(memo);
            // Show times are keyed by slug, so a memo keeps its history across fetches even though
            // a new WidgetMemo is built for it.
            if (WidgetUpdater.showTimes.get(memo.getSlug()) != null) {
                widgetMemo.setLast_show_time(WidgetUpdater.showTimes.get(memo.getSlug()));
            }
            WidgetUpdater.widgetMemos.add(widgetMemo);
        }
        List<WidgetMemo> rewardList = new ArrayList<WidgetMemo>();
        for (WidgetMemo widgetMemo1 : WidgetUpdater.widgetMemos){
            long daysAgo = System.currentTimeMillis() - widgetMemo1.getLast_show_time();
            // 604800000 ms is seven days; memos shown inside that window count as recent.
            if (daysAgo < 604800000L){
                rewardList.add(widgetMemo1);
            }
        }
        // Recent memos are removed only when more than ten others remain: 30 memos with 5 recent
        // leave 25, but 15 memos with 6 recent keep all 15.
        if (WidgetUpdater.widgetMemos.size() - rewardList.size() > 10){
            WidgetUpdater.widgetMemos.removeAll(rewardList);
        }
        Collections.shuffle(WidgetUpdater.widgetMemos);
        Hawk.put("KEY_MEMO_WIDGET_MEMOS", WidgetUpdater.widgetMemos);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Hawk.put("KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_DAY", DateFormatter.format(new Date()));

        EventBus.getDefault().post(new WidgetSettingUpdateEvent());
        AlarmManager alarmManager =(AlarmManager) App.context.getSystemService(Context.ALARM_SERVICE);
        // Each intent names a different widget class, so the shared request code with
        // FLAG_CANCEL_CURRENT replaces only that widget's earlier alarm.
        Intent intent = WidgetUpdater.createWidgetIntent("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.scheduleWidgetRender(alarmManager, intent);

        intent = WidgetUpdater.createWidgetIntent("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.scheduleWidgetRender(alarmManager, intent);

        intent = WidgetUpdater.createWidgetIntent("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.scheduleWidgetRender(alarmManager, intent);

        intent = WidgetUpdater.createWidgetIntent("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RENDER");
        WidgetUpdater.scheduleWidgetRender(alarmManager, intent);
    }

    @Override
    public void handleError(ApiErrorMessage error) {

    }
}

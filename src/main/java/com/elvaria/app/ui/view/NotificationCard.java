/*
 * Card that shows one notification's content in a MemoView and marks it read. initView inflates
 * the layout and binds memoView and date, and notification must be set from outside before refresh
 * runs. While the card is attached to a window it is registered on EventBus. A ClickEvent for its
 * own memo text triggers refresh, which flags the notification read locally, redraws it in the
 * read colour and tells the server.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.ElvariaNotification;

import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;

import com.elvaria.app.event.ClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCard extends RelativeLayout {
    /**
     * Must be set before refresh, onRefreshClick or a matching click, since each of them
     * dereferences it.
     */
    public ElvariaNotification notification;

    @BindView(R.id.memoView)
    public MemoView memoView;

    @BindView(R.id.date)
    public TextView date;

    public NotificationCard(Context context) {
        super(context);
        initView();
    }

    public NotificationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NotificationCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(2131558597, this);
        ButterKnife.bind(this, this);
    }

    public void refresh() {
        // Marking read before binding means bindContent always gets true here and applies the read
        // colour.
        notification.setReaded(1);
        this.memoView.bindContent(notification.getContent(), notification.getReaded() > 0);

        // The server call is fire-and-forget: both callbacks are empty, so a failure leaves the
        // local read flag set with no message.
        ApiClient.getRetrofit().create(UserAPI.class).markAsRead(notification.getId()).enqueue(new ApiCallback<String>() {

            @Override
            public void handleError(ApiErrorMessage error) {

            }

            @Override
            public void handleSuccess(String object) {

            }
        });
    }

    public void onRefreshClick(View view) {
        refresh();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The card is registered only while attached, and onDetachedFromWindow undoes this, so
        // detached cards get no events.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ClickEvent event) {
        // Every attached card receives each ClickEvent; the identity check keeps only clicks on
        // this card's own text.
        if (event.view == memoView.aztecText) {
            refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }
}

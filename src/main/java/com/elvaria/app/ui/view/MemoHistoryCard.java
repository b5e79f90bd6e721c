/*
 * Shows one memo in a history list: its creation date in a Barlow font and its content in a
 * MemoView. A tap on the card, or a ClickEvent from this card's own text view, passes the bound
 * memo to the listener. The card subscribes to the default EventBus while attached and
 * unsubscribes on detach.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.app.ui.callback.OnMemoClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.util.DeviceUtil2;

import com.elvaria.app.event.ClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemoHistoryCard extends RelativeLayout {



  @BindView(R.id.memo_view)
  public MemoView memoView;

  @BindView(R.id.date)
  public TextView date;

  /**
   * Null until setListener is called; notifyListener does nothing while it is null.
   */
  public OnMemoClickListener listener;

  public MemoHistoryCard(Context context) {
    super(context);
    initView();
  }

  public MemoHistoryCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public MemoHistoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void onCardClicked(View view) {
    DeviceUtil2.hapticFeedback();
    notifyListener();
  }

  /**
   * The card becomes clickable only here, so a card with no listener ignores taps on itself.
   */
  public void setListener(OnMemoClickListener listener) {
    this.listener = listener;
    setOnClickListener(this::onCardClicked);
  }

  public void notifyListener() {
    if (listener != null) {
      // Passes null if bindMemo has not run yet.
      listener.onMemoClick(memo);
    }
  }

  /**
   * Called from every constructor, so the bound views exist before bindMemo runs.
   */
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_memo_history, this);
    ButterKnife.bind(this);
  }

  public Memo memo = null;

  public void bindMemo(Memo memo) {
    this.memo = memo;
    // created_at is shown as given, without formatting.
    date.setText(memo.getCreated_at());

    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
      "fonts/Barlow-Regular.ttf");
    date.setTypeface(typeface);

    memoView.setContent(memo.getMatcher_content());
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration lasts only while the card is attached, paired with the unregister on detach.
    EventBus.getDefault().register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClick(ClickEvent event) {
    // An identity check, so events from other cards' text views are ignored. Unlike a tap on the
    // card, this path gives no haptic feedback.
    if (event.view == memoView.aztecText) {
      notifyListener();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }
}

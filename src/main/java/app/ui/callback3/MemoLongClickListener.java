/*
 * A single shared long-click listener that forwards to MemoCard.postLongClick and returns true,
 * which marks the long press as consumed.
 */
package app.ui.callback3;

import android.view.View;

import com.elvaria.app.ui.view.MemoCard;

public final class MemoLongClickListener implements View.OnLongClickListener {
  public static final MemoLongClickListener INSTANCE = new MemoLongClickListener();

  private MemoLongClickListener () {

  }

  @Override
  public final boolean onLongClick(View v) {
    MemoCard.postLongClick(v);
    return true;
  }
}

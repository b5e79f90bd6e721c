/*
 * Builds a bottom sheet that lists actions given as string resource ids; tapping one reports that
 * id to the caller's listener and closes the sheet. The constructor binds views, styles and
 * expands the sheet, hides the title row and fills the list through addItems. The cancel button or
 * an outside touch just dismisses the sheet.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class MemoActionSheetDialog extends BottomSheetDialog {

  /**
   * Receives the string resource id of the tapped row, not its position.
   */
  public interface ItemSelectListener {
    void onItemSelected(Integer item);
  }

  public Activity activity;
  public ItemSelectListener listener;

  @BindView(R.id.action_container)
  public LinearLayout container;

  @BindView(R.id.title_container)
  public LinearLayout titleContainer;

  @BindView(R.id.tv_title)
  public TextView titleTextView;

  @SuppressLint("MissingInflatedId")
  public MemoActionSheetDialog(@NonNull Activity activity, String title, Memo memo, List<Integer> labels, ItemSelectListener listener) {
    super(activity);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_memo_action_sheet);
    setCanceledOnTouchOutside(true);
    ButterKnife.bind(this);

    View sheet = findViewById(R.id.design_bottom_sheet);
    // Expansion and the background are applied only when the sheet container exists.
    if (sheet != null) {
      BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      behavior.setSkipCollapsed(true);
      sheet.setBackgroundResource(R.drawable.bg_bottom_sheet);
    }

    this.activity = activity;

    titleContainer.setVisibility(View.GONE);

    addItems(labels);
    // Assigned after the rows are built; this works because rows read listener only when tapped.
    // It must be non-null by then, since a tap calls it without a check.
    this.listener = listener;
  }

  @OnClick(R.id.cancel)
  @Override
  public void cancel() {
    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  public final void addItems(List<Integer> items) {
    // Clearing first means a later call replaces the rows instead of appending to them.
    container.removeAllViews();

    for (int i = 0; i < items.size(); i++) {
      String subString = activity.getString(items.get(i));

      TextView textView = new TextView(activity);
      textView.setTextSize(18);

      textView.setText(subString);
      textView.setTextColor(activity.getColor(R.color.add_view_tag_text_content_color));
      textView.setGravity(Gravity.CENTER);
      // The delete action overrides the normal colour set above. Comparing the Integer with the
      // int constant unboxes it, so this compares values.
      if (items.get(i) == R.string.memo_list_action_delete) {
        textView.setTextColor(activity.getColor(R.color.common_delete_text_color));
      }
      // Each entry adds a 56dp row and a 1px divider; for example, three labels give six children
      // and 168dp plus 3px of height.
      LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil2.dpToPx(56));
      container.addView(textView, layoutParams1);

      // Copied into a local so the lambda captures this iteration's index.
      int position = i;
      textView.setOnClickListener((view) -> onItemClick(items, position, view));

      View line = new View(activity);
      line.setBackgroundResource(R.color.divider_color);
      LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, 1);
      container.addView(line, layoutParams2);
    }
  }

  private void onItemClick(List items, int position, View v) {
    // The callback runs before the sheet is dismissed.
    listener.onItemSelected((Integer) items.get(position));
    dismiss();
  }
}

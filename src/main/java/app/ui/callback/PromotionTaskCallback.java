/*
 * Renders the promotion task list into the activity's container. On success it clears the
 * container, then inflates one item_promotion_task row per task in array order, filling the
 * wording, an extra-days label and a checked or unchecked icon. Errors leave the container as it
 * was.
 */
package app.ui.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.app.R;
import com.elvaria.app.data.PromotionTask;
import com.elvaria.app.ui.activity.PromotionActivity;

import com.elvaria.app.api.ApiCallback;

public class PromotionTaskCallback extends ApiCallback<PromotionTask[]> {
    public final PromotionActivity activity;

    public PromotionTaskCallback(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(PromotionTask[] tasks) {
        Context context = activity;
        // Clearing first means a repeated response replaces the rows instead of adding to them; an
        // empty array leaves the container empty.
        activity.container.removeAllViews();
        RelativeLayout itemView;
        for (int i = 0; i < tasks.length; i++) {
            // With a null parent the row's root layout_ attributes are ignored, and addView then
            // gives the row the container's default layout params.
            itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_promotion_task, null);
            TextView wording = (TextView) itemView.findViewById(R.id.wording);
            TextView promotion = (TextView) itemView.findViewById(R.id.promotion);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            PromotionTask task = tasks[i];
            wording.setText(task.getWording());
            // Example: pro_days 7 shows "+ 7 " followed by the promotion_unit string.
            promotion.setText("+ " + task.getPro_days() + " " + context.getString(R.string.promotion_unit));
            // The icon reflects isCompleted for each task separately.
            icon.setImageResource(task.isCompleted() ? R.drawable.promotion_checked : R.drawable.promotion_unchecked);
            activity.container.addView(itemView);
        }
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {

    }
}

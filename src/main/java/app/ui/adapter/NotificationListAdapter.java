/*
 * Lists notifications as NotificationCard rows in a RecyclerView, followed by one row holding a
 * shared loading footer. Binding sets each card's date and content in the DINPro font and passes
 * true for read when getReaded is above zero. A tap on the card calls its onRefreshClick.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaria.app.data.ElvariaNotification;
import com.elvaria.app.ui.view.LoadingFooterView;
import com.elvaria.app.ui.view.NotificationCard;

import app.ui.holder.EmptyViewHolder;
import app.ui.holder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LoadingFooterView footer;
    public List<ElvariaNotification> notifications = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // Type 1 is a notification card and type 2 the footer row, which reuses one
            // LoadingFooterView.
            return new EmptyViewHolder(new NotificationCard(parent.getContext()));
        } else if (2 != viewType) {
            return null;
        } else {
            if (footer == null) {
                footer = new LoadingFooterView(parent.getContext());
            }

            return new HeaderViewHolder(footer);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder fvh = (EmptyViewHolder) holder;
            NotificationCard notificationCard = (NotificationCard) fvh.itemView;
            ElvariaNotification notification = notifications.get(position);
            notificationCard.notification = notification;
            notificationCard.date.setText(notification.getCreated_at());
            // The font is loaded from assets again on every bind.
            Typeface font = Typeface.createFromAsset(notificationCard.getContext().getAssets(), "fonts/DINPro-Regular.otf");
            notificationCard.date.setTypeface(font);
            notificationCard.memoView.aztecText.setTypeface(font);
            notificationCard.memoView.bindContent(notification.getContent(), notification.getReaded() > 0);

            NotificationCard notificationCard1 = (NotificationCard) fvh.itemView;
            notificationCard1.setOnClickListener(v -> notificationCard1.onRefreshClick(v));
        }

        // The footer sits at position 0 only when the list is empty, and it is hidden then.
        if (holder instanceof HeaderViewHolder && position == 0) {
            footer.setHidden(true);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer: with 2 notifications the count is 3 and position 2 gets
        // type 2.
        return notifications.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == notifications.size() ? 2 : 1;
    }
}

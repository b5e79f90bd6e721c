/*
 * Walks the owner's notification list by index, calling getContent on each entry and discarding
 * the result. It reads the live list, not a copy.
 */
package app.ui.adapter;

public class NotificationContentLoader implements Runnable {
    public final NotificationListAdapter owner;

    public NotificationContentLoader(NotificationListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.notifications.size(); i++) {
            this.owner.notifications.get(i).getContent();
        }
    }
}

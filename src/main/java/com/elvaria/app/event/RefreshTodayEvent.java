package com.elvaria.app.event;

/**
 * Today's review should be fetched again; refresh asks for a new selection of memos.
 */
public class RefreshTodayEvent {
    public boolean refresh;

    public RefreshTodayEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

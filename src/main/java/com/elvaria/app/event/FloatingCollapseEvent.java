package com.elvaria.app.event;

/**
 * A memo card was expanded (show true: the floating collapse button may show) or collapsed (the
 * button hides and the list scrolls back to the card at position, -1 for none).
 */
public class FloatingCollapseEvent {
    public boolean show;
    public int position = -1;

    public FloatingCollapseEvent(boolean show) {
        this.show = show;
    }

    public FloatingCollapseEvent(boolean show, int position) {
        this.show = show;
        this.position = position;
    }

    public boolean isVisible() {
        return show;
    }
}

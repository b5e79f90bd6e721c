/*
 * An event that carries one main-screen Tab value.
 */
package com.elvaria.app.event;

public class MainTabEvent {
    public enum Tab {
        MAIN, WECHAT, REVIEW_WECHAT, REVIEW_WIDGET, REVIEW, RANDOM, PRO, TRASH
    }
    public Tab tab;
    public MainTabEvent(Tab tab) {
        this.tab = tab;
    }
}

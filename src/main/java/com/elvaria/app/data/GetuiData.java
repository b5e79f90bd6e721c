package com.elvaria.app.data;

/**
 * The JSON payload of a Getui pass-through push: the notification's title and text, the page to
 * open (action, one of GetuiIntentService.OPEN_PAGE_*) with its extra data, and whether only a
 * signed-in user may open it.
 */
public class GetuiData {
    private String title;
    private String desc;
    private String action;
    private String extra_data;
    private boolean user_auth;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAction() {
        return action;
    }

    public String getExtra_data() {
        return extra_data;
    }

    public boolean isUser_auth() {
        return user_auth;
    }
}

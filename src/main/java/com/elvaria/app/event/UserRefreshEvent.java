package com.elvaria.app.event;

import com.elvaria.app.data.User;

/**
 * The signed-in user's data was fetched again (e.g. after redeeming a code).
 */
public class UserRefreshEvent {
    public User user;

    public UserRefreshEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}

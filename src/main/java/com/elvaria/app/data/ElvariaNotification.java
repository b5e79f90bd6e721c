package com.elvaria.app.data;

import java.io.Serializable;

/**
 * A message to the user from the server. readed is 0 while unread and 1 once read; two
 * notifications with the same id are the same notification.
 */
public class ElvariaNotification implements Serializable {
    public long id;
    public String content;
    public String created_at;
    public int readed;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ElvariaNotification.class != o.getClass()) return false;
        return id == ((ElvariaNotification) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}

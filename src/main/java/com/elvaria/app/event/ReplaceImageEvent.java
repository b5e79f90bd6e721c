package com.elvaria.app.event;

/**
 * An image being edited was replaced: oldUrl (local path or remote URL) by the local file newUrl.
 */
public class ReplaceImageEvent {
    public String oldUrl;
    public String newUrl;

    public ReplaceImageEvent(String oldUrl, String newUrl) {
        this.oldUrl = oldUrl;
        this.newUrl = newUrl;
    }
}

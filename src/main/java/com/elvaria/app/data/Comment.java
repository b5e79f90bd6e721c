package com.elvaria.app.data;

/**
 * A user review quoted on the Pro page: the author's masked name and the review text.
 */
public class Comment {
    public String name;
    public String content;

    public Comment(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

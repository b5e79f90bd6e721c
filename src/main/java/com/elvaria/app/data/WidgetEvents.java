/*
 * Pairs a date string with a list of event strings.
 */
package com.elvaria.app.data;

import java.util.ArrayList;

public class WidgetEvents {

    public String date;
    public ArrayList<String> events;

    /**
     * Swaps in a fresh empty list rather than emptying the old one. A list obtained earlier from
     * getEvents keeps its entries.
     */
    public void clearEvents() {
        events = new ArrayList<>();
    }

    public String getDate() {
        return date;
    }

    public ArrayList<String> getEvents() {
        return events;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvents(ArrayList<String> events) {
        this.events = events;
    }
}

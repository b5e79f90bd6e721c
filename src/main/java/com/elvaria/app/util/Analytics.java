/*
 * Every method ends in Log.d under one tag. One-argument forms log the name alone, and
 * two-argument forms append the detail's string after a space. The many method names are aliases
 * with the same output.
 */
package com.elvaria.app.util;

import android.util.Log;

/**
 * Usage events: a page or action name, optionally with a detail (a label, a source, or a map of
 * properties). Events are written to the log under the tag "TrackUtil"; nothing is sent anywhere.
 */
public class Analytics {

    private static final String TAG = "TrackUtil";

    public static void track(String event) {
        Log.d(TAG, event);
    }

    public static void track(String event, Object detail) {
        // A null detail logs the name alone. track("open", 3) logs "open 3".
        Log.d(TAG, detail == null ? event : event + " " + detail);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(String event, Object detail) {
        track(event, detail);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void logEvent(String event, Object detail) {
        track(event, detail);
    }

    public static void d(String event) {
        track(event);
    }

    /**
     * The page and action are joined by a space, so trackAction("home", "sort") logs the same line
     * as track("home sort").
     */
    public static void trackAction(String page, String action) {
        track(page, action);
    }

    public static void logAction(String page, String action) {
        track(page, action);
    }

    public static void trackClick(String page, String target) {
        track(page, target);
    }

    public static void trackWithSource(String event, String source) {
        track(event, source);
    }

    public static void trackWithParams(String event, Object params) {
        track(event, params);
    }

    public static void logProperties(String event, Object properties) {
        track(event, properties);
    }

    public static void trackPage(String page) {
        track(page);
    }

    public static void trackPageView(String page) {
        track(page);
    }

    public static void trackPageEvent(String page, Object detail) {
        track(page, detail);
    }

    /**
     * Unlike the other methods, these two put fixed words before the page: onPageStart("home")
     * logs "page start home".
     */
    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}

/*
 * Turns single taps on a RecyclerView into clicks on the list: an item-touch listener feeds every
 * touch to a GestureDetector, and is stored as a tag under the list's id so the next bind can
 * remove it.
 */
package com.elvaria.app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes single taps anywhere on a list (its items included) to one click listener; binding again replaces it.
 */
public class ViewClickUtil {

    public static void bindClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        // The listener from an earlier bind, if any. Removing it leaves one detector per list.
        Object old = recyclerView.getTag(recyclerView.getId());
        if (old instanceof RecyclerView.OnItemTouchListener) {
            recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) old);
        }
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The view passed is always the list, never the tapped item.
                listener.onClick(recyclerView);
                return true;
            }
        });
        RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false never claims the gesture, so scrolling and the items' own clicks
                // still work.
                return false;
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
        recyclerView.setTag(recyclerView.getId(), touchListener);
    }
}

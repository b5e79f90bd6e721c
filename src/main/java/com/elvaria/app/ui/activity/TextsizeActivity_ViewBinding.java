/*
 * Wires TextsizeActivity's card and fontResizeView fields to views found by id in source, and
 * attaches debounced click listeners that call save, back and mask on the target.
 */
package com.elvaria.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.FontResizeView;
import com.elvaria.app.ui.view.MemoCard;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TextsizeActivity_ViewBinding implements Unbinder {


    public TextsizeActivity_ViewBinding(final TextsizeActivity target, View source) {
        // Each lookup fails with the quoted description if the id is absent, and castView also
        // checks that the view is a MemoCard or a FontResizeView.
        target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MemoCard.class);
        target.fontResizeView = Utils.castView(Utils.findRequiredView(source, R.id.fontResizeView, "field 'fontResizeView'"), R.id.fontResizeView, "field 'fontResizeView'", FontResizeView.class);
        // The save, back and mask views are not stored; they are looked up only to attach
        // listeners, and each listener ignores a repeat tap that comes before the first one has
        // been handled.
        Utils.findRequiredView(source, R.id.save, "method 'save'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        Utils.findRequiredView(source, R.id.mask, "method 'mask'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mask();
            }
        });
    }

    @Override
    public void unbind() {

    }


}

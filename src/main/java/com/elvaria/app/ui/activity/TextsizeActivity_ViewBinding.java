package com.elvaria.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.FontResizeView;
import com.elvaria.app.ui.view.MemoCard;

/**
 * Fills TextsizeActivity's card and fontResizeView fields and wires the save, back and mask
 * clicks.
 */
public class TextsizeActivity_ViewBinding implements Unbinder {


    public TextsizeActivity_ViewBinding(final TextsizeActivity target, View source) {
        target.card = y0.c_2.b(y0.c_2.c(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MemoCard.class);
        target.fontResizeView = y0.c_2.b(y0.c_2.c(source, R.id.fontResizeView, "field 'fontResizeView'"), R.id.fontResizeView, "field 'fontResizeView'", FontResizeView.class);
        y0.c_2.c(source, R.id.save, "method 'save'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.save();
            }
        });
        y0.c_2.c(source, R.id.back, "method 'back'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
        y0.c_2.c(source, R.id.mask, "method 'mask'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.mask();
            }
        });
    }

    /**
     * Nothing is released; fields and listeners stay set.
     */
    @Override
    public void unbind() {

    }


}

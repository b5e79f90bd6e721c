/*
 * Sets up the main rich-text input box: initView overrides InputBoxBase's version to inflate the
 * main_inputbox layout and give the AztecText editor a DINPro font from assets. It also gives the
 * RecyclerView a horizontal layout, a CardSpacingDecoration and an ImageGridAdapter. editText,
 * recyclerView and fileAdapter are InputBoxBase fields, and the constructors only forward to it.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elvaria.app.R;
import app.ui.adapter.ImageGridAdapter;
import app.ui.callback3.CardSpacingDecoration;

import org.wordpress.aztec.AztecText;

public class MainInputBox extends InputBoxBase {

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_inputbox, this);
        ButterKnife.bind(this, this);

        // Looked up by id with casts, so a layout whose views have other types fails with
        // ClassCastException.
        editText = (AztecText) findViewById(R.id.input_box);
        // The font is loaded from assets on each initView call, and createFromAsset throws if the
        // file is missing.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Regular.otf");
        editText.setTypeface(typeFace);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.addItemDecoration(new CardSpacingDecoration());
        recyclerView.setLayoutManager(layoutManager);
        fileAdapter = new ImageGridAdapter(2);
        recyclerView.setAdapter(fileAdapter);
    }

    public MainInputBox(Context context) {
        super(context);
    }

    public MainInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainInputBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * Toolbar popup whose list and indent buttons report clicks to the inherited actionListener,
 * passing the button id and its selected state. The ordered and unordered list buttons exclude
 * each other: each click toggles one and clears the other. updateListState lets the editor push
 * its current state in, setting both list selections and enabling or disabling the indent and
 * unindent buttons.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaria.app.R;

public class ToolbarListPopup extends BaseToolbarPopup {

    @BindView(R.id.actionIndent)
    public ImageView actionIndent;
    @BindView(R.id.actionUnindent)
    public ImageView actionUnindent;
    @BindView(R.id.actionOl)
    public ImageView actionOl;
    @BindView(R.id.actionUl)
    public ImageView actionUl;

    public ToolbarListPopup(Activity context) {
        super(context);
        init(context);
    }

    @Override
    public int getLayoutId() {
        return 2131558737;
    }

    @OnClick(R.id.actionIndent)
    public void actionIndent() {
        // Indent does not toggle its own selection, so the reported flag is whatever the layout or
        // updateListState last set.
        actionListener.onAction(R.id.actionIndent, actionIndent.isSelected());
    }

    @OnClick(R.id.actionOl)
    public void actionOl() {
        // Example: with Ol selected, a tap deselects it, leaves Ul cleared and reports false;
        // tapping again selects Ol and reports true.
        actionOl.setSelected(!actionOl.isSelected());
        actionUl.setSelected(false);
        actionListener.onAction(R.id.actionOl, actionOl.isSelected());
    }

    @OnClick(R.id.actionUl)
    public void actionUl() {
        actionUl.setSelected(!actionUl.isSelected());
        actionOl.setSelected(false);
        actionListener.onAction(R.id.actionUl, actionUl.isSelected());
    }

    @OnClick(R.id.actionUnindent)
    public void actionHighLight() {
        actionListener.onAction(R.id.actionUnindent, actionUnindent.isSelected());
    }

    /**
     * Updates the views directly without calling actionListener, so syncing from the editor never
     * reports a click.
     */
    public void updateListState(boolean isOl, boolean isUl, boolean isBlockQuote, boolean isCodeBlock) {
        actionOl.setSelected(isOl);
        actionUl.setSelected(isUl);
        actionIndent.setEnabled(isBlockQuote);
        actionUnindent.setEnabled(isCodeBlock);
    }
}

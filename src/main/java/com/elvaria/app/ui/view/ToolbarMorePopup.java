/*
 * Toolbar popup with underline, highlight, camera, undo, redo and reference buttons that report
 * each click to the listener given through setListener, passing the button id and a flag.
 * Underline and highlight toggle their selected state and report it; camera, redo, reference and
 * undo report true. The editor drives the display back through updateFormatState and
 * updateRedoUndo. The constructor hides the camera button when DeviceUtils reports the camera
 * unsupported.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtils;

public class ToolbarMorePopup extends BaseToolbarPopup {


    @BindView(R.id.actionUnderline)
    public ImageView actionUnderline;
    @BindView(R.id.actionHighlight)
    public ImageView actionHighlight;
    @BindView(R.id.actionCamera)
    public ImageView actionCamera;
    @BindView(R.id.btn_redo)
    public ImageView btnRedo;
    @BindView(R.id.btn_undo)
    public ImageView btnUndo;
    /**
     * Separate from the base class's actionListener; the handlers call it with no null check, so
     * setListener must run before the first click.
     */
    public ActionListener listener;

    public ToolbarMorePopup(Activity context) {
        super(context);
        init(context);
        if (DeviceUtils.isCameraUnsupported(App.getContext())) {
            actionCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558736;
    }

    @OnClick(R.id.actionCamera)
    public void actionCamera() {
        listener.onAction(R.id.actionCamera, true);
    }

    @OnClick(R.id.actionUnderline)
    public void actionUnderline() {
        // Toggle first, then report, so the listener receives the new state: unselected becomes
        // true.
        actionUnderline.setSelected(!actionUnderline.isSelected());
        listener.onAction(R.id.actionUnderline, actionUnderline.isSelected());
    }

    @OnClick(R.id.actionHighlight)
    public void actionHighLight() {
        actionHighlight.setSelected(!actionHighlight.isSelected());
        listener.onAction(R.id.actionHighlight, actionHighlight.isSelected());
    }

    @OnClick(R.id.btn_redo)
    public void actionRedo() {
        listener.onAction(R.id.btn_redo, true);
    }

    /**
     * The reference button has no field here; only its click handler is bound.
     */
    @OnClick(R.id.btn_ref)
    public void actionRef() {
        listener.onAction(R.id.btn_ref, true);
    }

    @OnClick(R.id.btn_undo)
    public void actionUndo() {
        listener.onAction(R.id.btn_undo, true);
    }

    /**
     * Each button gets one of two images depending on whether its action is currently available.
     */
    public void updateRedoUndo(boolean canRedo, boolean canUndo) {
        if (canRedo) {
            btnRedo.setImageResource(2131231541);
        } else {
            btnRedo.setImageResource(2131231542);
        }
        if (canUndo) {
            btnUndo.setImageResource(2131231621);
        } else {
            btnUndo.setImageResource(2131231622);
        }
    }

    /**
     * Sets the selections without calling the listener, so syncing from the editor does not look
     * like a user click.
     */
    public void updateFormatState(boolean isUnderline, boolean isHighlight) {
        actionUnderline.setSelected(isUnderline);
        actionHighlight.setSelected(isHighlight);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * id is the clicked button's view id; isActivated is the new selected state for underline and
     * highlight and true for the other buttons.
     */
    public interface ActionListener {
        void onAction(int id, boolean isActivated);
    }
}

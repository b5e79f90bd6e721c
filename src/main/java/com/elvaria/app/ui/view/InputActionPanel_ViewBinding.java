/*
 * Wires InputActionPanel's public view fields to the views in its inflated layout, and sends taps
 * on four of them to panel methods; ButterKnife.bind in the panel's init reaches this constructor.
 * Each view is found by resource id inside source. A missing view, or one of the wrong type,
 * raises an error naming the field. Taps go through DebouncingOnClickListener, which merges rapid
 * repeat taps into one call.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputActionPanel_ViewBinding implements Unbinder {

    /**
     * Kept so the click listeners can call back into the panel.
     */
    public InputActionPanel target;
    /**
     * These four fields keep the views that were given click listeners.
     */
    public View view2131363214;
    public View view2131363216;
    public View view2131363213;
    public View view2131363208;

    public InputActionPanel_ViewBinding(InputActionPanel target, View source) {
        this.target = target;

        target.menuPanel = Utils.findRequiredView(source, 2131362911, "field 'menuPanel'");
        target.recordPanel = Utils.findRequiredView(source, 2131363215, "field 'recordPanel'");
        // Fetched as a plain View to attach the listener, then cast to TextView for the field.
        view2131363214 = Utils.findRequiredView(source, 2131363214, "field 'recordLanguage' and method 'chooseLanguage'");
        target.recordLanguage = Utils.castView(view2131363214, 2131363214, "field 'recordLanguage'", TextView.class);
        view2131363214.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens the language popup.
                target.chooseLanguage();
            }
        });
        target.recordReset = Utils.findRequiredView(source, 2131363216, "field 'recordReset' and method 'resetRecord'");
        view2131363216 = target.recordReset;
        view2131363216.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Discards the take or closes the panel, depending on recordStatus.
                target.resetRecord();
            }
        });
        target.recordCancelImage = Utils.findRequiredViewAsType(source, 2131363212, "field 'recordCancelImage'", ImageView.class);
        target.recordResetText = Utils.findRequiredViewAsType(source, 2131363217, "field 'recordResetText'",
                TextView.class);
        target.recordComplete = Utils.findRequiredView(source, 2131363213, "field 'recordComplete' and method 'complete'");
        view2131363213 = target.recordComplete;
        view2131363213.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Stops the take and hands the file on.
                target.complete();
            }
        });
        target.recordBtn = Utils.findRequiredView(source, 2131363208, "field 'recordBtn' and method 'recordBtn'");
        view2131363208 = target.recordBtn;
        view2131363208.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // recordBtn dispatches on recordStatus: start, pause, resume or complete.
                target.recordBtn();
            }
        });
        target.recordBtnImg = Utils.findRequiredViewAsType(source, 2131363210, "field 'recordBtnImg'", ImageView.class);
        target.recordBtnText = Utils.findRequiredViewAsType(source, 2131363211, "field 'recordBtnText'", TextView.class);
        target.recordTransformCheckbox = Utils.findRequiredViewAsType(source, 2131363218, "field 'recordTransformCheckbox'", CheckBox.class);
        target.recordBtnHint = Utils.findRequiredViewAsType(source, 2131363209, "field 'recordBtnHint'",
                TextView.class);
        target.divider = Utils.findRequiredView(source, 2131362415, "field 'divider'");
        target.audioStatusIcon = Utils.findRequiredViewAsType(source, 2131362025, "field 'audioStatusIcon'", ImageView.class);
        target.audioStatusText = Utils.findRequiredViewAsType(source, 2131362023, "field 'audioStatusText'", TextView.class);
        target.audioStatusPanel = Utils.findRequiredView(source, 2131362022, "field 'audioStatusPanel'");
        target.uploadProgressTextView = Utils.findRequiredViewAsType(source, 2131362024, "field 'uploadProgressTextView'", TextView.class);
    }
    @Override public void unbind() {}
}

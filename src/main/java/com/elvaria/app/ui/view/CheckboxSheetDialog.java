/*
 * A bottom sheet with three checkboxes whose starting states come from the constructor. Tapping a
 * row toggles its box, and cancel only closes the sheet. The OK button passes the current state of
 * all three boxes to the SelectionListener and then dismisses. Cancelling or touching outside
 * reports nothing.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CheckboxSheetDialog extends BottomSheetDialog {

    public SelectionListener selectionListener;
    public Activity activity;

    @BindView(R.id.with_image)
    public CheckBox withImage;

    @BindView(R.id.with_link)
    public CheckBox withLink;

    @BindView(R.id.with_audio)
    public CheckBox withAudio;

    public CheckboxSheetDialog(Activity activity, boolean image, boolean link, boolean audio, SelectionListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558521);
        setCanceledOnTouchOutside(true);
        // Binding comes after setContentView so the checkbox fields exist before they are set
        // below.
        ButterKnife.bind(this);
        // design_bottom_sheet is the Material library's sheet container; its background is
        // replaced only when the container is found.
        View view = findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundResource(2131100837);
        }
        this.activity = activity;
        this.selectionListener = listener;

        // Starting states come straight from the constructor arguments.
        withImage.setChecked(image);
        withLink.setChecked(link);
        withAudio.setChecked(audio);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @OnClick
    public void cancel() {
        dismiss();
    }

    @OnClick
    public void onImageClick() {
        withImage.setChecked(!withImage.isChecked());
    }

    @OnClick
    public void onLinkClick() {
        withLink.setChecked(!withLink.isChecked());
    }

    @OnClick
    public void onAudioClick() {
        withAudio.setChecked(!withAudio.isChecked());
    }

    /**
     * selectionListener is used without a null check, so the listener given to the constructor
     * must not be null.
     */
    @OnClick
    public void btnOk() {
        DeviceUtil2.onTap();
        selectionListener.onSelectionChanged(withImage.isChecked(), withLink.isChecked(), withAudio.isChecked());
        dismiss();
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean image, boolean link, boolean audio);
    }


}

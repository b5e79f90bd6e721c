/*
 * Dialog with no title that holds a text field for a redeem code; touching outside closes it, and
 * the submit handling lives in its ButterKnife binding.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;

public class RedeemDialog extends Dialog {

    @BindView(R.id.edit_text)
    public EditText editText;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public RedeemDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558480);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

    }
}

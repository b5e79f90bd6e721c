package com.elvaria.app.ui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.elvaria.app.R;
import com.elvaria.app.data.User;

/**
 * Shows the signed-in account's name, email and id on the membership screen, e.g. to quote when
 * asking support about a purchase.
 */
public class UserInfoDialog {
    public final AlertDialog dialog;

    public UserInfoDialog(Activity activity, User user) {
        String info = activity.getString(R.string.user_info_name) + ": " + user.getName() + "\n"
                + activity.getString(R.string.user_info_email) + ": " + user.getEmail() + "\n"
                + "ID: " + user.getId();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.user_info_title)
                .setMessage(info)
                .setPositiveButton(R.string.pcw_ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}

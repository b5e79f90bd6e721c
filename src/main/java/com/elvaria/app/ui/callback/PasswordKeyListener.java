/*
 * Turns the enter key into one LoginActivity.login() call and passes every other key on to the
 * field's normal handling.
 */
package com.elvaria.app.ui.callback;

import android.view.KeyEvent;
import android.view.View;

import com.elvaria.app.ui.activity.LoginActivity;

/**
 * The enter key in the password field logs in, like the login button.
 */
public class PasswordKeyListener implements View.OnKeyListener {
    public final LoginActivity activity;

    public PasswordKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.login();
            }
            // Enter is consumed on both its down and up events, so the field never receives it,
            // while login runs once per press, on the down event.
            return true;
        }
        return false;
    }
}

// Stand-in for com.andrognito.pinlockview.PinLockView (PinLockView 2.1.0 as the app's fork has it, served on
// JCenter/JitPack only, not on Maven Central): a numeric keypad (1-9, 0 and delete) that builds a PIN of the set
// length and reports it to its PinLockListener, as the library does. Only the members the app calls.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {
    private static final String DELETE = "\u232B";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private final List<TextView> buttons = new ArrayList<>();
    private int pinLength = 4;
    private String pin = "";
    private PinLockListener pinLockListener;

    public PinLockView(Context context) {
        super(context);
        init();
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            line.setGravity(Gravity.CENTER);
            for (String key : row) {
                TextView button = new TextView(getContext());
                button.setText(key);
                button.setTextSize(26);
                button.setTextColor(Color.WHITE);
                button.setGravity(Gravity.CENTER);
                button.setContentDescription(key.equals(DELETE) ? "delete" : key);
                if (key.equals(DELETE)) {
                    button.setOnClickListener(v -> deleteDigit());
                } else if (!key.isEmpty()) {
                    button.setOnClickListener(v -> addDigit(key));
                }
                buttons.add(button);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addDigit(String digit) {
        if (pin.length() >= pinLength) {
            // Typing on a complete PIN starts a new one, as the library does without a delete button.
            pin = "";
        }
        pin = pin + digit;
        if (pinLockListener == null) {
            return;
        }
        if (pin.length() == pinLength) {
            pinLockListener.onComplete(pin);
        } else {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }

    private void deleteDigit() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        if (pinLockListener == null) {
            return;
        }
        if (pin.isEmpty()) {
            pinLockListener.onEmpty();
        } else {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public int getPinLength() {
        return pinLength;
    }

    /** Each key's width and height in pixels. */
    public void setButtonSize(int width, int height) {
        for (TextView button : buttons) {
            LayoutParams params = (LayoutParams) button.getLayoutParams();
            params.width = width;
            params.height = height;
            params.weight = 0;
            button.setLayoutParams(params);
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /** Clears the PIN typed so far without calling the listener. */
    public void resetPinLockView() {
        pin = "";
    }
}

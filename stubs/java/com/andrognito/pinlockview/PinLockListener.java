// Stand-in for com.andrognito.pinlockview.PinLockListener (PinLockView 2.1.0, served on JCenter/JitPack only, not
// on Maven Central): the callbacks PinLockView sends as the PIN is typed.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /** The PIN reached the set length. */
    void onComplete(String pin);

    /** The last digit was deleted. */
    void onEmpty();

    /** A digit was typed or deleted; the PIN so far is not complete. */
    void onPinChange(int pinLength, String intermediatePin);
}

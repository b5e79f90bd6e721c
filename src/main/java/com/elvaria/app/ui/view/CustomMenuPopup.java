/*
 * A PopupWindow subclass that declares no members of its own.
 */
package com.elvaria.app.ui.view;

import android.widget.PopupWindow;

public class CustomMenuPopup extends PopupWindow {
}

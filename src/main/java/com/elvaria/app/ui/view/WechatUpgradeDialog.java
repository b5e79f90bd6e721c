/*
 * Deprecated bottom-sheet dialog whose only constructor is protected and passes a null context to
 * its superclass.
 */
package com.elvaria.app.ui.view;

import com.google.android.material.bottomsheet.BottomSheetDialog;

@Deprecated
public class WechatUpgradeDialog extends BottomSheetDialog {
    protected WechatUpgradeDialog() {
        super(null);
    }
}

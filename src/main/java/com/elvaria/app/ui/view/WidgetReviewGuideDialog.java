/*
 * Bottom-sheet dialog type with a single protected constructor that passes a null context to its
 * superclass.
 */
package com.elvaria.app.ui.view;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WidgetReviewGuideDialog extends BottomSheetDialog {
    protected WidgetReviewGuideDialog() {
        super(null);
    }
}

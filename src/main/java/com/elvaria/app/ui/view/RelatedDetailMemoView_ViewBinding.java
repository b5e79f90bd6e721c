/*
 * Binds RelatedDetailMemoView: the MemoView binding runs first, then the required AztecText is
 * found by id in the source view and stored in aztecText.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.internal.Utils;

import org.wordpress.aztec.AztecText;

public class RelatedDetailMemoView_ViewBinding extends MemoView_ViewBinding {
    public RelatedDetailMemoView target;
    
    public RelatedDetailMemoView_ViewBinding(RelatedDetailMemoView target, View source) {
        super(target, source);
        this.target = target;

        target.aztecText = Utils.findRequiredViewAsType(source, 2131363682, "field 'aztecText'", AztecText.class);
    }
}

/*
 * Binds RelatedMemoViewShare: after the MemoView binding, it looks up the required date TextView
 * and image LinearLayout by id in the source view and assigns them to dateTv and imageLayout.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

public class RelatedMemoViewShare_ViewBinding extends MemoView_ViewBinding {
    public RelatedMemoViewShare target;
    
    public RelatedMemoViewShare_ViewBinding(RelatedMemoViewShare target, View source) {
        super(target, source);
        this.target = target;

        target.dateTv = Utils.findRequiredViewAsType(source, 2131362297, "field 'dateTv'", TextView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, 2131362725, "field 'imageLayout'", LinearLayout.class);
    }
}

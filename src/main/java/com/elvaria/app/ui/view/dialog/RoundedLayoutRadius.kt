package com.elvaria.app.ui.view.dialog

import com.elvaria.app.ui.view.RoundedLinearLayout

/** The tag insight dialog's name for RoundedLinearLayout.setCornerRadii (top-left, top-right, bottom-right, bottom-left). */
internal fun RoundedLinearLayout.setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
    setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)

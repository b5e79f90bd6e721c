package com.elvaria.app.ui.view

import androidx.recyclerview.widget.DefaultItemAnimator

/** Item animations of the floating window's memo list. */
class MemoItemAnimator : DefaultItemAnimator()

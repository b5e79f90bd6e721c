package com.elvaria.app.ui.activity

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.elvaria.app.ui.view.SettingMenu

/** AISettingActivity's names for a SettingMenu row's switch (its layout already asks for the switch). */
internal fun SettingMenu.showSwitch() {
    switch?.visibility = View.VISIBLE
}

internal fun SettingMenu.getSwitch(): SwitchCompat? = switch

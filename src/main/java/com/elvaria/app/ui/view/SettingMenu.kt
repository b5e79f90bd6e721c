/*
 * A settings row with a title, an optional icon, and either a switch or right-hand text with an
 * arrow, configured from styled attributes at inflation. Outside edit mode it keeps a view
 * binding. In the layout editor it is inflated without one, the attributes are not applied and
 * every public method does nothing. User changes to the switch go to the listener set through
 * setSwitchChangeListener, while setSwitchChecked changes the state without forwarding it.
 * updateUserBadge picks the badge from the current user.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.elvaria.app.R
import com.elvaria.app.data.User
import com.elvaria.app.util.AnimationUtil
import com.elvaria.app.databinding.SettingMenuBinding

class SettingMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null only in edit mode.
     */
    private var binding: SettingMenuBinding? = null
    private var switchChangeListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        if (isInEditMode) {
            inflate(context, R.layout.setting_menu, this)
        } else {
            binding = SettingMenuBinding.inflate(LayoutInflater.from(context), this, true)
        }
        val currentBinding = binding
        if (currentBinding != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SettingMenu,
                0,
                0
            )

            // Attribute indices are 4 for the title, 2 for the right text, 1 for the icon, 3 for
            // the switch flag and 0 for the font flag. The font flag defaults to true; the others
            // default to nothing or false.
            val title = typedArray.getString(4)
            val rightText = typedArray.getString(2)
            val icon = typedArray.getResourceId(1, -1)
            val hasSwitch = typedArray.getBoolean(3, false)
            val enlargeFontSize = typedArray.getBoolean(0, true)

            typedArray.recycle()

            currentBinding.titleView.text = title
            currentBinding.settingRightText.text = rightText
            // -1 is the default when no icon is given, and it hides the icon view.
            if (icon == -1) {
                currentBinding.iconView.visibility = View.GONE
            } else {
                currentBinding.iconView.setImageResource(icon)
            }

            // A switch row hides the arrow and right text; any other row shows them and hides the
            // switch.
            currentBinding.settingSwitch.visibility = if (hasSwitch) View.VISIBLE else View.GONE
            currentBinding.settingRightArrow.visibility = if (hasSwitch) View.GONE else View.VISIBLE
            currentBinding.settingRightText.visibility = if (hasSwitch) View.GONE else View.VISIBLE

            if (enlargeFontSize) {
                currentBinding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.titleTextSize)
            }

            // The forwarding listener is installed at once but reads switchChangeListener on each
            // change, so a listener set later still receives events.
            if (hasSwitch) {
                currentBinding.settingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    forwardSwitchChange(buttonView, isChecked)
                }
            }
        }
    }

    fun updateUserBadge() {
        val user = User.getCurrent()
        // With no current user the badge is hidden; otherwise isPro picks the pro image or the
        // free image.
        if (user != null) {
            binding?.badgeView?.visibility = View.VISIBLE
            if (user.isPro) {
                binding?.badgeView?.setImageResource(R.drawable.ic_pro)
            } else {
                binding?.badgeView?.setImageResource(R.drawable.ic_free)
            }
        } else {
            binding?.badgeView?.visibility = View.GONE
        }
    }

    fun setDividerVisible(visible: Boolean) {
        binding?.dividerView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    val switch: SwitchCompat?
        get() = binding?.settingSwitch

    fun setRightText(content: String) {
        binding?.settingRightText?.text = content
    }

    fun setSwitchChecked(isChecked: Boolean) {
        // Detaching the listener while the state is set keeps this programmatic change from
        // reaching switchChangeListener. The reattached listener forwards later user changes, even
        // on rows built without a switch.
        binding?.settingSwitch?.setOnCheckedChangeListener(null)
        binding?.settingSwitch?.isChecked = isChecked
        binding?.settingSwitch?.setOnCheckedChangeListener { buttonView, checked ->
            forwardSwitchChecked(buttonView, checked)
        }
    }

    fun setSwitchChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.switchChangeListener = onCheckedChangeListener
    }

    private fun forwardSwitchChange(buttonView: CompoundButton, isChecked: Boolean) {
        val listener = switchChangeListener ?: return
        listener.onCheckedChanged(buttonView, isChecked)
    }

    /**
     * Behaves the same as forwardSwitchChange and does nothing until a listener is set.
     */
    private fun forwardSwitchChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val listener = switchChangeListener ?: return
        listener.onCheckedChanged(buttonView, isChecked)
    }
}

/*
 * Shows one floating overlay window, found everywhere by the tag "elvaria_float", that opens the
 * memo screen when tapped. The public entry points check the overlay permission and the stored
 * memo list, then either reuse the tagged window or build a new one with showFloat, which reads
 * and seeds the saved X/Y offsets in MMKVConstants. FloatEventListener writes the window position
 * back on every update. After a spring-back drag ends, settleAtEdge shows the arrow layout for the
 * side it landed on and nudges the content 10dp outward. resetDragState undoes that nudge when the
 * next drag begins.
 */
package com.elvaria.app.floatWindow

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.elvaria.app.App
import com.elvaria.app.R
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.ui.activity.floatt.FloatMemoActivity
import com.elvaria.app.ui.view.dialog.ConfirmDialog
import com.elvaria.app.util.ScreenUtil
import com.elvaria.app.util.VibrateUtil
import com.elvaria.app.util.ext.dpToPx
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lihang.ShadowLayout
import org.greenrobot.eventbus.EventBus
import app.memo.ToastUtils
import com.elvaria.app.event.FloatClickEvent
import com.hjq.window.EasyWindow
import com.hjq.window.OnClickListener
import com.hjq.window.OnWindowLifecycle
import com.hjq.window.draggable.BaseDraggable
import com.hjq.window.draggable.SpringBackDraggable

/*
  悬浮窗 展示逻辑
 */
object ElvariaFloat {
    /**
     * Shows the window when the overlay permission is granted and none is showing. Otherwise it
     * asks only if the activity is still alive and isRequest is true. Choosing cancel sets
     * IGNORE_FLOAT_PERMISSION, which stops showFloatIfAllowed from asking again.
     */
    fun checkAndShowFloat(context: Activity, isRequest: Boolean) {
        val allPermissionsGranted = XXPermissions.isGranted(context, Manifest.permission.SYSTEM_ALERT_WINDOW)
        if (allPermissionsGranted) {
            //已授权,显示悬浮窗
            //先判断是否存在，再显示
            if (!EasyWindow.existShowing()) {
                showFloat()
            }
        } else {
            // The dialog needs a live activity window, so a finishing or destroyed activity gets
            // neither a dialog nor a window.
            if (!context.isFinishing && !context.isDestroyed) {
                if (!isRequest) return
                ConfirmDialog(context).setTitleText(context.getString(R.string.float_window_permission_disabled)).setMessage(
                    context.getString(R.string.float_window_permission_disabled_note)
                ).setCancelText(context.getString(R.string.known)).setConfirmText(context.getString(R.string.go_to_settings))
                    .setCancelAction { MMKVConstants.IGNORE_FLOAT_PERMISSION = true }.setConfirmAction {
                        //权限申请
                        requestOverlayPermission(context)
                    }.show()
            }
        }
    }

    fun showFloatIfAllowed(context: Activity) {
        // With no memos there is nothing to float. The ignore flag is inverted into isRequest, so
        // once the user declines, a missing permission is passed over silently.
        if (MMKVConstants.FLOAT_MEMO_LIST.isEmpty()) return
        checkAndShowFloat(context, !MMKVConstants.IGNORE_FLOAT_PERMISSION)
    }

    /**
     * After a full grant the window is built only if no window with the tag exists yet, which
     * avoids a second copy. A partial grant shows a failure toast instead.
     */
    fun requestOverlayPermission(context: Context) {
        XXPermissions.with(context).permission(Manifest.permission.SYSTEM_ALERT_WINDOW).request(object : OnPermissionCallback {

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                ToastUtils.show("悬浮窗权限被拒绝，请前往设置开启")
            }

            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                if (allGranted) {
                    if (EasyWindow.findByTag("elvaria_float") == null) showFloat()
                } else {
                    ToastUtils.show("悬浮窗权限申请失败")
                }

            }
        })
    }

    fun refreshFloat() {
        // Uses the application instance rather than an activity, so this can run from anywhere.
        // Without the permission, or with an empty memo list, it does nothing.
        if (XXPermissions.isGranted(App.instance, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            if (MMKVConstants.FLOAT_MEMO_LIST.isEmpty()) return
            val window: EasyWindow<*>? = EasyWindow.findByTag("elvaria_float")
            if (null != window) {
                window.show()
            } else {
                showFloat()
            }
        }
    }

    // 关闭正在显示的悬浮窗
    fun hideFloat() {
        // Cancelling reaches FloatEventListener.onWindowCancel, which recycles the window.
        val window: EasyWindow<*>? = EasyWindow.findByTag("elvaria_float")
        if (window != null && window.isShowing()) {
            window.cancel()
        }
    }

    fun showFloat() {
        // A stored Y of 0 or less counts as unset, so the default of half the screen height is
        // used and saved. For example, a 2400px-tall screen gives y = 1200.
        val y = if (MMKVConstants.FLOAT_Y_POSITION > 0) MMKVConstants.FLOAT_Y_POSITION else {
            val defaultY = ScreenUtil.getScreenHeight() / 2
            MMKVConstants.FLOAT_Y_POSITION = defaultY
            defaultY
        }
        // X uses -1 as its unset marker because 0 is a valid left-edge position. The default is
        // the full screen width, for example x = 1080, which places the window on the right side.
        val x = if (MMKVConstants.FLOAT_X_POSITION > -1) MMKVConstants.FLOAT_X_POSITION else {
            val defaultX = ScreenUtil.getScreenWidth()
            MMKVConstants.FLOAT_X_POSITION = defaultX
            defaultX
        }
        // TOP|START gravity makes both offsets count from the top-left corner. Any X above 0 picks
        // the right-side animation, while X = 0 picks the left one. Taps are handled only on the
        // R.id.ik layout.
        EasyWindow.with(App.instance).setTag("elvaria_float").setContentView(R.layout.layout_float_memo).setGravity(Gravity.TOP or Gravity.START).setYOffset(y).setXOffset(x).setAnimStyle(
            if (MMKVConstants.FLOAT_X_POSITION > 0) R.style.FloatWindowRightAnim else R.style.FloatWindowLeftAnim
        ).setDraggable(createSpringConfig()).setOnClickListener(
            R.id.ik, FloatClickListener()
        ).setOnWindowLifecycle(FloatEventListener()).show()
    }

    private class FloatEventListener : OnWindowLifecycle {

        override fun onWindowShow(easyWindow: EasyWindow<*>) {
            super.onWindowShow(easyWindow)
            // Run on every show so that the arrow layout and the offset match the restored side.
            settleAtEdge(easyWindow)
        }


        override fun onWindowCancel(easyWindow: EasyWindow<*>) {
            easyWindow.recycle()
        }

        override fun onWindowUpdate(easyWindow: EasyWindow<*>) {
            super.onWindowUpdate(easyWindow)
            // Saving on every update lets the next showFloat call restore the last position.
            MMKVConstants.FLOAT_Y_POSITION = easyWindow.getWindowParams().y
            MMKVConstants.FLOAT_X_POSITION = easyWindow.getWindowParams().x
        }

    }

    private class FloatClickListener : OnClickListener<ShadowLayout> {
        override fun onClick(easyWindow: EasyWindow<*>, view: ShadowLayout) {
            // view = ShadowLayout
            EventBus.getDefault().post(FloatClickEvent())
            // The window was created with App.instance, and starting an activity from a
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            val lastResumedActivity = easyWindow.getContext()
            if (lastResumedActivity != null) {
                val intent = Intent(easyWindow.getContext(), FloatMemoActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                lastResumedActivity.startActivity(intent)
            }
        }

    }

    /**
     * The side is decided by x > 0 (right) versus everything else (left). For example, x = 1080
     * makes next_layout visible, hides ik and im, and sets translationX to +10dp.
     */
    private fun settleAtEdge(easyWindow: EasyWindow<*>) {
        val rootView = easyWindow.getContentView()
        if (rootView != null) {
            val root = rootView.findViewById<RelativeLayout>(R.id.mn)
            val defaultLayout = rootView.findViewById<ShadowLayout>(R.id.ik)
            val nextLayout = rootView.findViewById<ShadowLayout>(R.id.float_next_layout)
            val preLayout = rootView.findViewById<ShadowLayout>(R.id.im)
            // Marks the window area as excluded from system gestures, so edge-swipe navigation
            // does not take touches meant for the window.
            setGestureExclusionRect(root)
            Log.e("elvaria_float", "handleDragToEdge: " + easyWindow.getWindowParams().x)

            if (easyWindow.getWindowParams().x > 0) {
                nextLayout.alpha = 1f
                preLayout.alpha = 0f
            } else {
                preLayout.alpha = 1f
                nextLayout.alpha = 0f
            }
            defaultLayout.alpha = 0f
            // Pushes the content 10dp toward the screen edge it is docked to.
            rootView.translationX = dpToPx(if (easyWindow.getWindowParams().x > 0) 10 else -10).toFloat()

            // 按所在边切换进出动画样式后刷新窗口
            if (easyWindow.getWindowParams().x > 0) {
                // Reapplies the current offsets with the matching animation style and a new
                // draggable, then calls update. Calling update also fires onWindowUpdate, which
                // saves the position.
                EasyWindow.findByTag("elvaria_float")?.setGravity(Gravity.TOP or Gravity.START)
                    ?.setAnimStyle(R.style.FloatWindowRightAnim)?.setXOffset(easyWindow.getWindowParams().x)?.setYOffset(easyWindow.getWindowParams().y)
                    ?.setDraggable(createSpringConfig())?.update()
            } else {
                EasyWindow.findByTag("elvaria_float")?.setGravity(Gravity.TOP or Gravity.START)
                    ?.setAnimStyle(R.style.FloatWindowLeftAnim)?.setXOffset(easyWindow.getWindowParams().x)?.setYOffset(easyWindow.getWindowParams().y)
                    ?.setDraggable(createSpringConfig())?.update()
            }
        }
    }

    /**
     * Brings back the default layout, hides both arrows and clears the edge nudge, so the window
     * drags at its normal look.
     */
    private fun resetDragState(easyWindow: EasyWindow<*>) {
        val rootView = easyWindow.getContentView()
        if (rootView != null) {
            val defaultLayout = rootView.findViewById<ShadowLayout>(R.id.ik)
            val nextLayout = rootView.findViewById<ShadowLayout>(R.id.float_next_layout)
            val preLayout = rootView.findViewById<ShadowLayout>(R.id.im)
            preLayout.alpha = 0f
            nextLayout.alpha = 0f
            defaultLayout.alpha = 1f
            easyWindow.getContentView()?.translationX = 0f
        }

    }

    fun setGestureExclusionRect(view: View) {
        // The rectangle covers the view's whole bounds in its own coordinates. If the view has not
        // been laid out yet, width and height are 0 and the rectangle is empty.
        val rects = arrayListOf(Rect(0, 0, view.width, view.height))
        // systemGestureExclusionRects exists only from API 29 on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 29) view.systemGestureExclusionRects = rects
    }


    fun createSpringConfig(): SpringBackDraggable {
        // Each call makes a new draggable, which showFloat and settleAtEdge both install.
        return SpringBackDraggable(0).apply {
            setAllowMoveToScreenNotch(false)
            setSpringBackAnimCallback(object : SpringBackDraggable.SpringBackAnimCallback {
                override fun onSpringBackAnimationEnd(easyWindow: EasyWindow<*>, animator: Animator) {
                    Log.e("elvaria_float", "onSpringBackAnimationEnd: " + easyWindow.getWindowParams().y)
                    // Running after the spring-back animation ends means the side check uses the
                    // final snapped X.
                    settleAtEdge(easyWindow)

                }
            })
            setWindowDraggingListener(object : BaseDraggable.OnWindowDraggingListener {
                override fun onWindowDraggingStart(easyWindow: EasyWindow<*>) {
                    super.onWindowDraggingStart(easyWindow)
                    Log.e("elvaria_float", "onWindowDraggingStart: " + easyWindow.getWindowParams().y)
                    resetDragState(easyWindow)
                    // Clear the docked look before the move starts and give a 50 ms vibration as
                    // touch feedback.
                    VibrateUtil.vibrate(50L)
                }


                override fun onWindowDraggingStop(easyWindow: EasyWindow<*>) {
                    super.onWindowDraggingStop(easyWindow)
                    easyWindow.getContentView()?.let {
                        Log.e("elvaria_float", "onWindowDraggingStop: " + easyWindow.getWindowParams().x + " " + easyWindow.getWindowParams().y)
                        Log.e("elvaria_float", "onWindowDraggingStop translationX: " + it.translationX)
                        // Only a stop at exactly x = 0 settles here. Other positions are left to
                        // the spring-back end callback.
                        if (easyWindow.getWindowParams().x == 0) {
                            settleAtEdge(easyWindow)
                        }
                    }


                }
            })
        }
    }
}

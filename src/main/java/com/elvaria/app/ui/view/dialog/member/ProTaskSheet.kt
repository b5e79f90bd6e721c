/*
 * Shows a bottom sheet offering PRO days for finishing an onboarding task, expanded at once with
 * collapsing skipped. Pressing done reports the task to SettingApi.completeTask and refreshes the
 * user. Only on success does it dismiss and open a follow-up ProFeatureDialog chosen by task type.
 * Any dismissal records the task as completed in MMKV under a key built from its type.
 */
package com.elvaria.app.ui.view.dialog.member

import android.content.Context
import android.view.View
import android.view.Window
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.SettingApi
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.OnBoardTask
import com.elvaria.app.data.User
import com.elvaria.app.data.net.CompleteTaskRequest
import com.elvaria.app.util.ext.setRoundedBackground
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mmkv.MMKV
import com.elvaria.app.databinding.ProTaskSheetBinding
import com.elvaria.app.event.JumpToFunctionEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.launcher.ARouter

class ProTaskSheet(mContext: Context, onBoardTask: OnBoardTask) : BottomSheetDialog(mContext) {
    val mContext = mContext
    val onBoardTask = onBoardTask
    val binding = ProTaskSheetBinding.inflate(layoutInflater)

    init {
        // This must run before initViews, since a window feature cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        setCanceledOnTouchOutside(true)
        val bottomSheet =
            findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // color resource behind the sheet content
            bottomSheet.setBackgroundResource(2131100837)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
        }

        // This runs on every dismissal, whether from close, cancel, an outside touch or after
        // success; task type 3001 stores 3001_completed as true.
        setOnDismissListener { dialog ->
            MMKV.defaultMMKV().putBoolean("${onBoardTask.type}_completed", true)
        }
    }

    private fun initViews() {
        // The timestamp is taken when the sheet is built, not when it is shown.
        MMKVConstants.LAST_PRO_TASK_GUIDE_SHOW = System.currentTimeMillis()
        setContentView(binding.root)


        binding.doneTaskBt.setRoundedBackground(10.0f, R.color.elvaria_primary_color)
        // The description template receives the task's PRO days and wording, in that order.
        binding.descTv.text =
            kotlin.String.format(
                Locale.getDefault(),
                mContext.getString(R.string.pro_task_desc),
                onBoardTask.pro_days,
                onBoardTask.wording
            )

        binding.closeBt.setOnClickListener { view ->
            dismiss()
        }
        binding.doneTaskBt.setOnClickListener { view ->
            ApiClient.getInstance().create<SettingApi>(SettingApi::class.java)
                .completeTask(CompleteTaskRequest(onBoardTask.type))
                .enqueue(object : com.elvaria.app.api.ApiCallback<Any>() {
                    override fun onSuccess(response: Any?) {
                        // Dismissal and the follow-up run only inside the refresh callback, after
                        // the user data is reloaded.
                        User.refresh {
                            dismiss()

                            jumpToFunction()
                        }
                    }

                    // On failure the sheet stays open, and a toast shows the server message or the
                    // retry hint.
                    override fun onError(error: ApiErrorMessage?) {
                        var err = error?.getMessage()
                        if (err == null) {
                            err = context.getString(R.string.retry_hint)
                        }
                        app.memo.ToastUtils.show(err)

                    }
                })
        }

        binding.cancelBt.setOnClickListener { view ->
            dismiss()
        }
    }


    private fun jumpToFunction() {
        // Type 3001 leads to the in-app review route and 3002 posts JumpToFunctionEvent; other
        // types show nothing.
        if (onBoardTask.type == 3001) {
            ProFeatureDialog("每日回顾", mContext) {
                ARouter.getInstance()
                    .build("/home/inapp_review")
                    .withTransition(com.elvaria.app.R.anim.slide_in_right, com.elvaria.app.R.anim.no_anim)
                    .navigation(getContext())

            }.show()
        } else if (onBoardTask.type == 3002) {
            ProFeatureDialog("每日回顾", mContext) {
                EventBus.getDefault().post(JumpToFunctionEvent())
            }.show()
        }
    }
}

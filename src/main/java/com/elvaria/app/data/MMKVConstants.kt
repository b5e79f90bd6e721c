/*
 * Holds the app's persistent settings and one-time flags as properties of a single object, each
 * delegated to MMKVDelegate with a string key and a default value. Callers read and assign the
 * properties directly, and Kotlin routes every get and set through the delegate. A few key strings
 * and input-mode codes are exposed as constants for code that works with raw keys or compares the
 * input type. The clear method resets only the sync, onboarding and floating-window entries and
 * leaves the other preferences in place.
 */
package com.elvaria.app.data

import com.elvaria.app.util.AudioTranscriber
import com.elvaria.app.util.MMKVDelegate

/**
 * Being an object, there is one instance per process, so every caller shares the same property
 * accessors; the upper-case names belong to mutable vars, not constants.
 */
object MMKVConstants {
    /**
     * 已主动关闭今日提醒
     */
    var RENEW_NOTIFY_TODAY by MMKVDelegate("renew_notify_today", false)

    /**
     * 已主动关闭最近7日提醒
     */
    var RENEW_NOTIFY_LAST_7_DAYS by MMKVDelegate("renew_notify_last_seven_days", false)

    /**
     * 已主动关闭最近30日提醒
     */
    var RENEW_NOTIFY_LAST_30_DAYS by MMKVDelegate("renew_notify_last_thirty_days", false)

    /**
     * The three share toggles default to true, so user info, logo and tag are shown until switched
     * off; their key strings are repeated in the constants further down.
     */
    var SHARE_SHOW_USER_INFO by MMKVDelegate("share_show_user_info", true)
    var SHARE_SHOW_LOGO by MMKVDelegate("share_show_logo", true)
    var SHARE_SHOW_TAG by MMKVDelegate("share_show_tag", true)

    /**
     * 每日复习小部件样式
     */
    var DAILY_WIDGET_STYLE by MMKVDelegate("daily_widget_style", 0)

    /**
     * 小部件引导弹窗
     */
    var SHOW_WIDGET_GUIDE by MMKVDelegate("show_widget_guide", false)

    /**
     * 每日复习小部件引导弹窗
     */
    var SHOW_DAILY_WIDGET_GUIDE by MMKVDelegate("show_daily_widget_guide", false)

    /**
     * 新用户提示展示的时间戳
     */
    var SHOW_NEW_USER_TIP_TIME by MMKVDelegate("show_new_user_tip_time", 0L)

    /**
     * 首次使用时间
     */
    var FIRST_USE_REVIEW_TIME by MMKVDelegate("first_use_review_time", 0L)

    /**
     * 展示侧边栏的小部件
     */
    var SHOW_DRAWER_WIDGET by MMKVDelegate("show_drawer_widget", true)

    /**
     * 展示相关分享弹窗
     */
    var SHOW_RELATED_SHARE_POP by MMKVDelegate("show_related_share_pop", true)

    /**
     * 第一次使用的相关时间
     */
    var FIST_USE_RELATED by MMKVDelegate("fist_use_related", 0L)

    /**
     * 展示相关反馈
     */
    var SHOW_RELATED_FEEKBACK by MMKVDelegate("show_related_feekback", true)

    /**
     * 展示AI发现引导
     */
    var SHOW_AI_FIND_GUIDE by MMKVDelegate("show_ai_find_guide", true)

    /**
     * 展示升级项
     */
    var SHOW_UPGRADE_INFO by MMKVDelegate("show_upgrade_info_405050", true)

    /**
     * 展示更换日期按钮的小红点
     */
    var SHOW_CHANGE_DATE_RED_DOT by MMKVDelegate("show_change_date_red_dot", false)

    /**
     * 默认输入类型
     */
    var DEFAULT_INPUT_TYPE by MMKVDelegate("default_input_type", INPUT_TEXT_FIRST)

    /**
     * 语音引导
     */
    var SHOW_VOICE_GUIDE by MMKVDelegate("show_voice_guide", true)

    /**
     * 与语音引导共用同一个键
     */
    var SHOW_TEXT_GUIDE by MMKVDelegate("show_voice_guide", false)

    /**
     * 字体选择
     */
    var FONT_CHOOSE by MMKVDelegate("font_choose", "barlow")

    /**
     * 语音输入的语言，默认0
     */
    var VOICE_INPUT_LANGUAGE by MMKVDelegate("voice_input_language", 0)

    /**
     * 启动app后的显示内容，默认-1
     */
    var LAUNCH_WHEN_CREATE by MMKVDelegate("launch_when_create", -1)

    /**
     * 点击启动后是否直接进入录制，默认不进入
     */
    var VOICE_WHEN_LAUNCH by MMKVDelegate("voice_when_launch", false)

    /**
     * AI精修的语气风格
     */
    var AI_POLISH_STYLE by MMKVDelegate("ai_polish_style", AudioTranscriber.defaultPolishStyle())

    /**
     * AI语音切换
     */
    var AI_VOICE_SWITCH by MMKVDelegate("ai_voice_switch", "")

    /**
     * 是否已展示限流提醒
     */
    var HAS_SHOW_VOICE_LIMIT by MMKVDelegate("has_show_voice_limit", false)

    /**
     * 默认字号
     */
    var DEFAULT_TEXT_SIZE by MMKVDelegate("default_text_size", Int.MIN_VALUE)

    /**
     * 显示微信输入按钮
     */
    var CUSTOM_SHOW_WECHAT_INPUT by MMKVDelegate("custom_show_wechat_input", true)

    /**
     * 显示每日复习
     */
    var CUSTOM_SHOW_DAILY_REVIEW by MMKVDelegate("custom_show_daily_review", true)

    /**
     * 显示AI发现
     */
    var CUSTOM_SHOW_AI_FIND by MMKVDelegate("custom_show_ai_find", true)

    /**
     * 显示没有标签的memo
     */
    var CUSTOM_SHOW_NO_TAG by MMKVDelegate("custom_show_no_tag", false)

    /**
     * 引导用户使用标签洞察
     */
    var FIRST_USE_TAG_INSIGHT by MMKVDelegate("first_use_tag_insight", true)

    /**
     * Pro用户，引导查看标签洞察
     */
    var TAG_INSIGHT_GUIDE_FOR_PRO by MMKVDelegate("tag_insight_guide_for_pro", true)

    /**
     * 弹出新的页面入口
     */
    var HAS_SHOW_NAVIGATOR_DIALOG by MMKVDelegate("has_show_navigator_dialog", false)

    /**
     * 展示蓝牙引导笔记
     */
    var HAS_SHOW_BLE_NOTE by MMKVDelegate("has_show_ble_note", false)

    /**
     * 标签排序的服务器时间
     */
    var TAG_SORT_SERVER_TIME by MMKVDelegate("tag_sort_server_time", 0L)

    /**
     * 是否展开置顶标签
     */
    var EXPAND_PIN_TAGS by MMKVDelegate("expand_pin_tags", true)

    /**
     * 上一次同步时间
     */
    var LAST_SYNC_TIME by MMKVDelegate("last_sync_time", 0L)

    /**
     * 上一次同步的账号
     */
    var LAST_SYNC_SLUG by MMKVDelegate("last_sync_slug", "")

    /**
     * 新用户任务
     */
    var ON_BOARD_TASK by MMKVDelegate("on_board_task", "")

    /**
     * 上一次任务完成引导弹窗时间戳
     */
    var LAST_PRO_TASK_GUIDE_SHOW by MMKVDelegate("last_pro_task_guide_show", 0L)

    /**
     * 笔记折叠链接
     */
    var COLLAPSE_LINK_SWITCH by MMKVDelegate("collapse_link_switch", true)

    /**
     * 悬浮窗的笔记list
     */
    var FLOAT_MEMO_LIST by MMKVDelegate("float_memo_list", "")

    /**
     * Starts at 0, while the horizontal position below starts at -1, so the two axes are not
     * initialised alike.
     */
    var FLOAT_Y_POSITION by MMKVDelegate("float_y_position", 0)

    /**
     * 默认-1
     */
    var FLOAT_X_POSITION by MMKVDelegate("float_x_position", -1)

    /**
     * The 0f default makes this pair of limits hold floats, unlike the integer x and y positions
     * above.
     */
    var FLOAT_LIMIT_Y_POSITION by MMKVDelegate("float_limit_y_position", 0f)

    var FLOAT_LIMIT_Y_TOP_POSITION by MMKVDelegate("float_limit_y_top_position", 0f)

    /**
     * 是否在测试环境，默认正式环境
     */
    var IS_TEST_ENVIRONMENT by MMKVDelegate("is_debug_environment", false)

    /**
     * 显示历史洞察小红点
     */
    var SHOW_INSIGHT_HISTORY_DOT by MMKVDelegate("show_insight_history_dot", false)

    /**
     * 是否已显示洞察小红点
     */
    var HAS_SHOW_INSIGHT_RED_DOT by MMKVDelegate("has_show_insight_red_dot", false)

    /**
     * 忽略悬浮窗权限
     */
    var IGNORE_FLOAT_PERMISSION by MMKVDelegate("ignore_float_permission", false)

    /**
     * Input-mode codes compared against DEFAULT_INPUT_TYPE, whose default is INPUT_TEXT_FIRST; as
     * const vals they are compile-time values, so a property initializer declared earlier in the
     * object can use one.
     */
    const val INPUT_TEXT_FIRST = 0
    const val INPUT_VOICE_FIRST = 1

    /**
     * These strings equal the keys given to the SHARE_SHOW_ delegates, so code that uses a key
     * directly reaches the same entry; changing one side without the other would point them at
     * separate entries.
     */
    const val SHARE_SHOW_USER_INFO_KEY = "share_show_user_info"
    const val SHARE_SHOW_LOGO_KEY = "share_show_logo"
    const val SHARE_SHOW_TAG_KEY = "share_show_tag"


    /**
     * Resets the sync and onboarding state: tag sort time and last sync time go to 0, while the
     * last sync slug, onboarding task and floating memo list become empty strings.
     * IGNORE_FLOAT_PERMISSION is set to true rather than back to its false default. Preferences
     * such as font, input type, share toggles and guide flags are not touched, so they survive a
     * call.
     */
    fun clear() {
        TAG_SORT_SERVER_TIME = 0
        LAST_SYNC_SLUG = ""
        LAST_SYNC_TIME = 0
        ON_BOARD_TASK = ""
        FLOAT_MEMO_LIST = ""
        IGNORE_FLOAT_PERMISSION = true
    }
}

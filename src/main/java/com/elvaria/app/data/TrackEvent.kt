/*
 * Compile-time constant event name strings, each one preceded by a comment giving the same text.
 */
package com.elvaria.app.data

object TrackEvent {
    // 侧边栏_标签排序
    const val TAG_SORT = "侧边栏_标签排序"

    // 标签推笔记
    const val VOICE_TAG_INSIGHT = "标签推笔记"

    // 页面访问_语音输入设置
    const val VOICE_INPUT_SETTING = "页面访问_语音输入设置"

    // 页面访问_语音输入
    const val VOICE_INPUT = "页面访问_语音输入"
}

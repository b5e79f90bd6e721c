package com.elvaria.app.data

import androidx.annotation.Keep

/**
 * 版本历史内容
 */
@Keep
data class MemoRevision(
    val old_value: String?,
    val new_value: String?,
    val created_at: String,
    /**
     * 时间str
     */
    val created_at2: String,
)

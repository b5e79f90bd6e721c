/*
 * ObjectBox entity holding a draft's text, slug, creation time and deprecated flag.
 */
package com.elvaria.app.data.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class HistoryDraft(
    @Id
    var id: Long = 0,
    var slug: String,
    val content: String,
    val createTime: Long,
    var deprecated: Boolean = false
) {

    /**
     * Unformatted decimal text of createTime.
     */
    val showTime: String
        get() = "$createTime"
}

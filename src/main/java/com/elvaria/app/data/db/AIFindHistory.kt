/*
 * Stores one text entry and its timestamp as an ObjectBox entity.
 */
package com.elvaria.app.data.db

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
@Keep
class AIFindHistory(
    @Id
    var id: Long = 0,
    val content: String,
    val time: Long,
)

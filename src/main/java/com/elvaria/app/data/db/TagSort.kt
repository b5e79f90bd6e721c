/*
 * ObjectBox entity storing a tag name with its integer sort value.
 */
package com.elvaria.app.data.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class TagSort(
    @Id
    var id: Long = 0,
    var name: String = "",
    var sort: Int = 0,
)

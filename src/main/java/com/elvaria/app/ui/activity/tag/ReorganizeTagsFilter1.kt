/*
 * Predicate matching any TagWrapper whose searchName equals that of target.
 */
package com.elvaria.app.ui.activity.tag

import com.elvaria.app.data.TagWrapper

internal class ReorganizeTagsFilter1 : (TagWrapper) -> Boolean {
    lateinit var target: TagWrapper

    override fun invoke(it: TagWrapper): Boolean {
        return it.searchName == target.searchName
    }
}

/*
 * ObjectBox entity pairing a local slug with a remote slug.
 */
package com.elvaria.app.data.db

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class MemoSlug {
    @Id
    var id: Long = 0
    var localSlug: String = ""
    var remoteSlug: String = ""
}

/*
 * Holds one recommendation's score and slug, with an optional attached Memo.
 */
package com.elvaria.app.data.net

import androidx.annotation.Keep
import com.elvaria.app.data.Memo
import java.util.Locale

@Keep
data class TagRecommendMemo(
    val similarity: String? = "",
    val slug: String? = "",
    var memo: Memo? = null
) {


    val similarityPercent: String
        get() {
            // Fraction to percent: "0.853" gives "85.3%"; a null or unparsable score gives "0%".
            similarity?.toDoubleOrNull()?.let {
                return String.format(Locale.getDefault(), "%.1f%%", it * 100)
            }
            return "0%"
        }


     fun hasMemo(memo: Memo?): Boolean {
        // Matches by slug only; two null memos also match.
        return this.memo?.slug == memo?.slug
    }




}

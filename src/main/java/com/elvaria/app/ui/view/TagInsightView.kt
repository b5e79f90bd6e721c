/*
 * Shows a tag-insight entry whose arrow, badge and background depend on whether the user is pro
 * and whether tag insight has been used yet. Both states are read from User and MMKVConstants each
 * time updateInsightState runs, which is at construction and after each click. A click first
 * notifies the listener, then clears the first-use flag and redraws, so the highlighted background
 * goes away after the first tap.
 */
package com.elvaria.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.elvaria.app.ui.callback.MemoTagInsightClickListener
import com.elvaria.app.R
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.User
import com.elvaria.app.databinding.TagInsightBinding

class TagInsightView : RelativeLayout {

    private var memoTagInsightClickListener: MemoTagInsightClickListener? = null

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val binding = TagInsightBinding.inflate(LayoutInflater.from(this.context), this, true)

        binding.root.setOnClickListener {
            memoTagInsightClickListener?.onClick(this)
            // The flag is cleared after the listener runs, so the listener still sees the
            // first-use value.
            MMKVConstants.FIRST_USE_TAG_INSIGHT = false
            updateInsightState(binding)
        }

        updateInsightState(binding)
    }

    fun setMemoTagInsightClickListener(listener: MemoTagInsightClickListener) {
        memoTagInsightClickListener = listener
    }

    /**
     * Pro users get the arrow and no badge; other users get the badge, no arrow and always the
     * default background.
     */
    private fun updateInsightState(binding: TagInsightBinding) {
        if (User.isProUser()) {
            binding.aiInsightArrow.visibility = VISIBLE
            binding.aiInsightPro.visibility = GONE
            if (User.isNavUser()) {
                binding.aiInsightPro.setImageResource(R.drawable.pro_flo);
            } else {
                binding.aiInsightPro.setImageResource(R.drawable.memo_pro_badge);
            }
            // Only pro users whose first-use flag is still true get the highlighted background.
            if (MMKVConstants.FIRST_USE_TAG_INSIGHT) {
                binding.root.setBackgroundResource(R.drawable.tag_insight_pro_new)
            } else {
                binding.root.setBackgroundResource(R.drawable.tag_insight_default_bg)
            }
        } else {
            binding.root.setBackgroundResource(R.drawable.tag_insight_default_bg)
            binding.aiInsightArrow.visibility = GONE
            binding.aiInsightPro.visibility = VISIBLE
            if (User.isNavUser()) {
                binding.aiInsightPro.setImageResource(R.drawable.pro_flo);
            } else {
                binding.aiInsightPro.setImageResource(R.drawable.memo_pro_badge);
            }
        }
    }
}

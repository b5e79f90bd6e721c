/*
 * Front screen for asking the app's "找一找" feature a question: the user types a question or taps a
 * chip from either their saved history or a suggestion list, and each path saves the question
 * through aiAskVM and opens AIFindActivity with it. The history LiveData from aiAskVM controls
 * which section is shown, and when it is empty the screen asks findVM for suggestions. Both chip
 * lists are plain ArrayLists shared with their ChipAdapter and refilled in place before
 * notifyDataSetChanged. A TextWatcher caps the input at 128 characters and keeps the counter label
 * current.
 */
package com.elvaria.app.ui.activity.find

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvaria.app.ui.adapter.ChipAdapter
import com.elvaria.app.R
import com.elvaria.app.data.MMKVConstants
import com.elvaria.app.data.User
import com.elvaria.app.data.db.AIFindHistory
import com.elvaria.app.databinding.ActivityAiAskBinding
import com.elvaria.app.ui.activity.BaseActivity
import com.elvaria.app.ui.view.dialog.AIFindGuideDialog
import com.elvaria.app.ui.view.dialog.member.ProFeatureDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.KeyboardUtils
import com.elvaria.app.util.ext.dp2px
import com.elvaria.app.util.ext.setItemSpacing
import com.elvaria.app.util.ext.setShapeBackground
import com.elvaria.app.vm.AIAskVM
import com.elvaria.app.vm.AIFindVM
import com.google.android.flexbox.FlexboxLayoutManager

class AIAskActivity : BaseActivity() {

    /**
     * Every Analytics.track call on this screen uses this string as its event name and tells
     * actions apart only by the map key.
     */
    private val pageName = "页面访问_找一找"

    // view model
    private val aiAskVM by lazy { ViewModelProvider(this).get(AIAskVM::class.java) }
    private val findVM by lazy { ViewModelProvider(this).get(AIFindVM::class.java) }

    // view binding
    private val binding by lazy { ActivityAiAskBinding.inflate(layoutInflater) }

    // 缓存列表
    private val historyList = ArrayList<AIFindHistory>()
    /**
     * Built over historyList, which observeData refills in place. A tapped chip is saved again
     * before the launch, so it is recorded as a new question.
     */
    private val historyAdapter by lazy {
        ChipAdapter(historyList, true) {
            Analytics.track(pageName, mapOf("历史问题" to 1))
            aiAskVM.saveQuestion(it.content)
            AIFindActivity.start(this, it.content)
        }
    }

    // 示例问题
    private val suggestionList = ArrayList<AIFindHistory>()
    private val suggestionAdapter by lazy {
        ChipAdapter(suggestionList, false) {
            Analytics.track(pageName, mapOf("推荐问题" to 1))
            aiAskVM.saveQuestion(it.content)
            AIFindActivity.start(this, it.content)
        }
    }

    private val guideDialog by lazy {
        AIFindGuideDialog(this)
    }

    companion object {
        /**
         * Only pro users reach this screen; everyone else gets ProFeatureDialog and no activity is
         * started.
         */
        fun start(context: Context) {
            val animation = ActivityOptionsCompat.makeCustomAnimation(context, 2130771984, R.anim.no_anim)
            if (User.isProUser()) {
                val intent = Intent(context, AIAskActivity::class.java)
                context.startActivity(intent, animation.toBundle())
            } else {
                ProFeatureDialog("找一找", context).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initRootView(binding.root)
        observeData()
        initView()
        setupEditor()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up questions saved just before AIFindActivity opened, so
        // the history is current when the user comes back.
        aiAskVM.loadHistory()
        Analytics.track(pageName, mapOf("展示" to 1))
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, 2130771985)
    }

    private fun observeData() {
        // The sections are exclusive. An empty history hides the history block and fetches
        // suggestions, while a non-empty history hides the suggestion block and replaces the chip
        // list.
        aiAskVM.getHistoryList().observe(this) {
            // 缓存数据
            if (it.isEmpty()) {
                // 缓存无提问记录，隐藏历史问题， 加载示例问题
                binding.aiHistoryTv.visibility = View.GONE
                binding.aiHistoryDivider.visibility = View.GONE
                binding.aiHistoryClear.visibility = View.GONE
                binding.askHistoryRv.visibility = View.GONE
                findVM.getSuggestionQuestion()
            } else {
                // 缓存有数据，隐藏示例问题
                binding.aiSuggestionTv.visibility = View.GONE
                binding.askSuggestionRv.visibility = View.GONE

                binding.aiHistoryTv.visibility = View.VISIBLE
                binding.aiHistoryDivider.visibility = View.VISIBLE
                binding.askHistoryRv.visibility = View.VISIBLE
                binding.aiHistoryClear.visibility = View.VISIBLE
                historyList.clear()
                historyList.addAll(it)
                historyAdapter.notifyDataSetChanged()
            }
        }

        // An empty suggestion result changes nothing, so the suggestion views keep whatever
        // visibility the layout or the history branch left them with.
        findVM.suggestionQuestions.observe(this) {
            if (it.isNotEmpty()) {
                binding.aiSuggestionTv.visibility = View.VISIBLE
                binding.askSuggestionRv.visibility = View.VISIBLE
                suggestionList.clear()
                // Each suggestion is wrapped as an AIFindHistory with id 0 and the current time,
                // so that ChipAdapter can show it as the same type as a history entry.
                suggestionList.addAll(it.map { q -> AIFindHistory(0, q.content, System.currentTimeMillis()) })
                suggestionAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupEditor() {
        binding.aiAskEt.run {
            setHorizontallyScrolling(false)
            setMaxLines(100)
            addTextChangedListener(textWatcher)
            // Only the search action is acted on, and blank input is ignored. The field is cleared
            // before the launch, so the old text is gone when the user returns.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val content = binding.aiAskEt.text.toString()
                    if (content.isNotEmpty()) {
                        aiAskVM.saveQuestion(content)
                        binding.aiAskEt.setText("")
                        AIFindActivity.start(this@AIAskActivity, content)
                    }
                }
                // Returning true for every action consumes it, including actions other than
                // search.
                true
            }
        }
    }

    private fun initView() {
        binding.root.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
        }

        // 拖动列表时收起键盘
        binding.askHistoryRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(this@AIAskActivity)
                }
            }
        })
        binding.askSuggestionRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(this@AIAskActivity)
                }
            }
        })
        // This second listener hides the keyboard on any scroll change of the suggestion list, not
        // only when a drag starts.
        binding.askSuggestionRv.setOnScrollChangeListener { _, _, _, _, _ ->
            KeyboardUtils.hideKeyboard(this)
        }

        binding.aiAskAi.run {
            setShapeBackground(3f, 2131099732)
            // The view stays hidden when User.isEnglish() is true.
            visibility = if (User.isEnglish()) View.GONE else View.VISIBLE
        }

        // 输入框
        binding.aiAskEtLayout.run {
            setShapeBackground(12f, 2131099677, 2131099678, 0.5f)
        }
        binding.aiAskBack.run {
            setOnClickListener {
                finish()
            }
        }

        // 缓存列表
        binding.askHistoryRv.run {
            setItemSpacing(dp2px(5).toInt(), dp2px(5).toInt())
            layoutManager = FlexboxLayoutManager(this@AIAskActivity)
            adapter = historyAdapter
        }

        // 示例问题列表
        binding.askSuggestionRv.run {
            setItemSpacing(dp2px(5).toInt(), dp2px(5).toInt())
            layoutManager = FlexboxLayoutManager(this@AIAskActivity)
            adapter = suggestionAdapter
        }

        binding.aiHistoryClear.setOnClickListener {
            Analytics.track(pageName, mapOf("清除历史问题" to 1))
            aiAskVM.clearHistory()
        }

        binding.aiAskGuide.setOnClickListener {
            // Both checks are needed. One stops a second show of the shared dialog, and the other
            // stops a show on a finishing or destroyed activity, which would fail for lack of a
            // window.
            if (!guideDialog.isShowing && !isFinishing && !isDestroyed) {
                Analytics.track(pageName, mapOf("新人引导" to 1))
                guideDialog.show()
            }
        }

        // On the first visit the guide replaces the automatic keyboard, and the flag is cleared so
        // that later visits open the keyboard at once.
        if (MMKVConstants.SHOW_AI_FIND_GUIDE) {
            Analytics.track(pageName, mapOf("新人引导" to 1))
            guideDialog.show()
            MMKVConstants.SHOW_AI_FIND_GUIDE = false
        } else {
            KeyboardUtils.showKeyboard(binding.aiAskEt)
        }
    }

    // 输入超过 128 个字符时截掉本次多出的部分
    private val textWatcher = object : TextWatcher {
        // This is a property initializer, so it runs when the activity is constructed and already
        // exists when setupEditor attaches it in onCreate, even though it is declared later in the
        // file.
        var previousLength = 0
        var changeStart = 0
        var changeEnd = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousLength = s.length
            changeStart = start
            // changeEnd is the index just past the text being inserted, for example 126 + 5 = 131
            // when five characters are pasted at offset 126.
            changeEnd = start + after
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            editable.length.run {
                if (this > 128) {
                    // The overflow is trimmed from the end of the new insertion. In the paste
                    // above, the length is 131, so pos = 131 - 3 = 128 and the range 128 to 131 is
                    // deleted. Because the length is over 128, pos is always below changeEnd.
                    // Calling delete here runs this watcher again, and that nested pass sees 128
                    // characters and stops.
                    val pos = changeEnd - (this - 128)
                    if (pos < changeEnd) {
                        editable.delete(pos, changeEnd)
                    }
                }
            }
            // Runs after any trimming, so the counter never shows more than the trimmed length.
            binding.aiAskCount.text = "${editable.length}/128"
        }
    }
}

/*
 * Builds a list of a memo's earlier versions from local drafts and server revisions, and opens a
 * restore dialog for a tapped entry. loadRevisions reads local drafts first and then requests
 * revisions. Success and error both call refreshHistory, with null revisions on error so local
 * drafts still appear. refreshHistory merges both sources into displayList and sorts it newest
 * first. It then drops local drafts that sit too close in time to kept entries and copies the rest
 * into historyList, which the adapter holds by reference. A long press on the export view writes
 * the memo's history to a new cache file.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.HistoryVersionShowEntity
import com.elvaria.app.data.Memo
import com.elvaria.app.data.MemoRevision
import com.elvaria.app.data.User
import com.elvaria.app.data.db.HistoryDraft
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AppUtils
import com.elvaria.app.util.DateUtils
import com.elvaria.app.util.IntentUtil
import com.elvaria.app.util.MemoHistoryStore
import app.memo.MemoRepository
import com.elvaria.app.databinding.DialogMemoHistoryVersionBinding
import com.elvaria.app.ui.adapter.HistoryVersionAdapter
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale
import kotlin.math.abs

class MemoHistoryVersionDialog(
        mContext: Activity,
        var memo: Memo
) : AppDialog(mContext, R.style.Translucent_NoTitle) {
  private val pageName = "页面访问_历史版本"
  /**
   * The adapter receives this same instance, so it must be changed in place (clear and addAll),
   * never reassigned, or the adapter keeps showing the old list.
   */
  var historyList = ArrayList<HistoryVersionShowEntity>()
  val mContext: Activity = mContext
  private val binding = DialogMemoHistoryVersionBinding.inflate(layoutInflater)
  /**
   * Tapping an entry opens the restore dialog; its restore callback dismisses this dialog as well.
   */
  private val adapter = HistoryVersionAdapter(historyList) { historyVersion ->
    Analytics.logEvent(pageName, mapOf("列表点击" to 1))
    MemoHistoryRestoreDialog(mContext = this.mContext, historyVersionShowEntity = historyVersion, memo = this.memo, onRestoreListener = { dismiss() }
    ).show()
  }

  private val displayList = ArrayList<HistoryVersionShowEntity>()

  init {
    setContentView(binding.root)
    setupViews()
    // Called from init, so the request starts as soon as the dialog is constructed, before show.
    loadRevisions()
  }

  private fun setupViews() {
    binding.root.setBackgroundResource(
      if (AppUtils.isDarkMode(mContext)) {
        R.drawable.bg_dialog_night
      } else {
        R.drawable.bg_dialog
      }
    )
    binding.closeBtn.setOnClickListener { dismiss() }
    binding.historyRv.also {
      it.layoutManager = LinearLayoutManager(mContext)
      it.adapter = adapter
    }
    binding.helpBtn.setOnClickListener {
      IntentUtil.openUrl(mContext, "https://help.example/basic/history.html")
    }
    binding.exportView.setOnLongClickListener {
      val exportFile =
              this.context.cacheDir.path + "/" + System.currentTimeMillis() + "_history_version.txt"
      File(exportFile).createNewFile()
      MemoHistoryStore.exportToFile(memo.slug, mContext, exportFile)
      return@setOnLongClickListener true
    }
  }

  fun loadRevisions() {
    val drafts = MemoHistoryStore.loadDrafts(memo.slug)
    ApiClient.getInstance().create(MemoAPI::class.java).revisions(memo.slug)
            .enqueue(object : ApiCallback<Array<MemoRevision>>() {
              override fun onSuccess(result: Array<MemoRevision>) {
                this@MemoHistoryVersionDialog.refreshHistory(drafts, result)
              }

              override fun onError(error: ApiErrorMessage) {
                this@MemoHistoryVersionDialog.refreshHistory(drafts, null)
              }
            })
  }

  private fun refreshHistory(
          drafts: List<HistoryDraft>?,
          it: Array<MemoRevision>?
  ) {
    // The empty state appears only when both sources are null or empty; revisions whose old_value
    // values are all empty still show the list view, with no rows from them.
    if (drafts.isNullOrEmpty() && it.isNullOrEmpty()) {
      binding.emptyTv.visibility = View.VISIBLE
      binding.historyRv.visibility = View.GONE
    } else {
      binding.emptyTv.visibility = View.GONE
      binding.historyRv.visibility = View.VISIBLE
    }
    displayList.clear()
    if (!drafts.isNullOrEmpty()) {
      drafts.forEach {
        displayList.add(
                HistoryVersionShowEntity(
                        slug = memo.slug,
                        content = it.content,
                        createTimeLong = it.createTime,
                        showTime = formatTime(it.createTime),
                        wordCount = DateUtils.countWords(it.content),
                        isFromServer = false,
                )
        )
      }
    }
    if (!it.isNullOrEmpty()) {
      it.forEach { revision ->
        if (revision.old_value.isNullOrEmpty() == false) {
          val old_value = revision.old_value
          displayList.add(HistoryVersionShowEntity(
                  slug = memo.slug,
                  content = old_value,
                  createTimeLong = MemoRepository.dateFormat.parse(revision.created_at2)?.time
                          ?: 0,
                  showTime = formatCreatedAt(revision.created_at2),
                  wordCount = DateUtils.countWords(old_value),
                  isFromServer = true,
          ))
        }
      }
    }
    if (displayList.size > 1) {
      // 排序
      displayList.sortWith(HistoryTimeComparator())
    }
    val list = ArrayList<HistoryVersionShowEntity>()
    var lastIntegerTime: Long = 0
    // takeWhile always returns true, so it visits every entry and is used only for its side
    // effects; lastIntegerTime holds the time of the last kept entry. Server entries are always
    // kept. A local draft within 60 000 ms of the last kept entry is dropped. Otherwise it is kept
    // if it is last or the next entry is local. If the next entry is from the server, the draft is
    // kept only when it is more than 60 000 ms newer. Example: local 10:00:30 then server 10:00:00
    // gives a gap of 30 000 ms, so the draft is dropped.
    displayList.withIndex()
            .takeWhile { (index, item) ->
              run {
                if (item.isFromServer) {
                  lastIntegerTime = item.createTimeLong
                  list.add(item)
                } else if (abs(item.createTimeLong - lastIntegerTime) > 60 * 1000) {
                  // 本地和服务器上最新的前后只允许存在1分钟的差值
                  if (index == displayList.size - 1) {
                    lastIntegerTime = item.createTimeLong
                    list.add(item)
                  } else if (displayList[index + 1].isFromServer) {
                    // 如果后一个版本是服务器上的，当差值大于1分钟就放进版本列表。
                    if (item.createTimeLong - displayList[index + 1].createTimeLong > 60 * 1000) {
                      lastIntegerTime = item.createTimeLong
                      list.add(item)
                    }
                  } else {
                    lastIntegerTime = item.createTimeLong
                    list.add(item)
                  }
                }
              }
              true
            }
            .map {}
    historyList.clear()
    historyList.addAll(list)
    // The adapter reads historyList directly, so the refresh takes effect once it is notified
    // here.
    adapter.notifyDataChanged()
  }

  private fun formatTime(
          milliseconds: Long
  ): String {
    // Only year and day-of-year are compared. A time from Dec 31 viewed on Jan 1 is in a different
    // year, so it gets the full date rather than yesterday. Same-year future times give a negative
    // distance and fall to the month-day format.
    val now = Calendar.getInstance()
    val nowYear = now.get(Calendar.YEAR)
    val dayOfNow = now.get(Calendar.DAY_OF_YEAR)
    var dateStr = ""
    val time = Calendar.getInstance()
    time.timeInMillis = milliseconds
    val cYear = time.get(Calendar.YEAR)
    val day = time.get(Calendar.DAY_OF_YEAR)
    val timeSdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    // Date patterns switch between English-style and localized forms according to User.isEnglish.
    val dateSdf = SimpleDateFormat(if (User.isEnglish()) "MM-dd" else "MM 月 dd 日", Locale.getDefault())
    val yearSdf = SimpleDateFormat(if (User.isEnglish()) "yyyy-MM-dd HH:mm:ss" else "yyyy 年 MM 月 dd 日 HH:mm:ss", Locale.getDefault())
    val distance = dayOfNow - day
    if (cYear == nowYear && distance == 0) {
      dateStr = String.format(Locale.getDefault(), mContext.getString(R.string.format_today), timeSdf.format(time.time))
    } else if (cYear == nowYear && distance == 1) {
      dateStr = String.format(Locale.getDefault(), mContext.getString(R.string.format_yesterday), timeSdf.format(time.time))
    } else if (cYear == nowYear && distance in 2..5) {
      dateStr = String.format(Locale.getDefault(), mContext.getString(R.string.n_days_ago), distance.toString(), timeSdf.format(time.time))
    } else if (cYear == nowYear) {
      dateStr = dateSdf.format(time.time) + " " + timeSdf.format(time.time)
    } else {
      dateStr = yearSdf.format(time.time)
    }
    return dateStr
  }

  private fun formatCreatedAt(createdAt: String): String {
    val time = Calendar.getInstance()
    // An unparsed (null) result becomes epoch 0, which formatTime renders with the full-date
    // format.
    time.timeInMillis = MemoRepository.dateFormat.parse(createdAt)?.time ?: 0
    return formatTime(time.timeInMillis)
  }

  class HistoryTimeComparator : Comparator<HistoryVersionShowEntity> {

    override fun compare(
            o1: HistoryVersionShowEntity,
            o2: HistoryVersionShowEntity
    ): Int {
      // Swapping the arguments sorts by createTimeLong in descending order, so the newest entries
      // come first.
      return o2.createTimeLong.compareTo(o1.createTimeLong)
    }
  }
}

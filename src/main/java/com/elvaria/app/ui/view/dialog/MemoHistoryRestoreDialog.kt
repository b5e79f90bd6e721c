/*
 * Shows one saved memo version (its formatted creation time, word count and content) in a dialog,
 * and lets the user restore it after a confirmation. Confirming logs an analytics event, saves the
 * version's content as the draft for the memo's slug, runs the caller's callback and then
 * dismisses the dialog. The binding is inflated lazily, and that first happens in init, so the
 * views exist before setupViews wires them.
 */
package com.elvaria.app.ui.view.dialog

import android.app.Activity
import com.elvaria.app.R
import com.elvaria.app.data.HistoryVersionShowEntity
import com.elvaria.app.data.Memo
import com.elvaria.app.ui.view.AppDialog
import com.elvaria.app.util.Analytics
import com.elvaria.app.util.AppUtils
import com.elvaria.app.util.DraftUtils
import app.memo.MemoRepository
import com.elvaria.app.databinding.DialogMemoHistoryRestoreBinding
import java.util.Date
import java.util.Locale

class MemoHistoryRestoreDialog(
    private val mContext: Activity,
    val historyVersionShowEntity: HistoryVersionShowEntity,
    val memo: Memo,
    val onRestoreListener: () -> Unit
) : AppDialog(mContext, R.style.Translucent_NoTitle) {
  private val pageName = "页面访问_历史版本"

  private val binding: DialogMemoHistoryRestoreBinding by lazy {
    DialogMemoHistoryRestoreBinding.inflate(this.layoutInflater)
  }

  init {
    setContentView(binding.root)
    this.setupViews()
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
    historyVersionShowEntity.let {
      binding.timeTv.text = MemoRepository.dateFormat.format(Date(it.createTimeLong))
      // The word count comes precomputed on the entity; it is not counted again from the content
      // here.
      binding.wordCountTv.text = String.format(Locale.getDefault(), context.getString(R.string.format_word), it.wordCount)
      binding.contentView.setContent(it.content)
    }
    binding.restoreBtn.setOnClickListener {
      ConfirmDialog(mContext)
          .setTitleText(context.getString(R.string.note))
          .setMessage(context.getString(R.string.restore_this_history))
          .setConfirmText(context.getString(R.string.confirm))
          .setCancelText(context.getString(R.string.cancel))
          .setConfirmAction {
        Analytics.logEvent(this.pageName, mapOf("恢复" to 1))
        // Restoring only writes the version's content as the draft keyed by the memo's slug; the
        // memo object itself is not changed in this dialog.
        DraftUtils.saveDraft(memo.slug, historyVersionShowEntity.content)
        // The callback runs before this dialog dismisses; the version list passes one that
        // dismisses itself, so restoring closes both dialogs.
        onRestoreListener()
        dismiss()
      }.show()
    }
  }

  override fun show() {
    super.show()
  }
}

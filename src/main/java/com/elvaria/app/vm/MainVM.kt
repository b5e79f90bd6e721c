/*
 * Runs the main screen's background checks and publishes the results through LiveData that the
 * screen observes. checkProTask posts at most one onboarding task from the IO dispatcher.
 * checkLatestVersion and loadMemoSlugs enqueue API calls, and their nested callbacks finish the
 * work: QCall fills latestVersion or shows a toast, and SlugsCall hands the slugs to
 * FloatMemoManager.
 */
package com.elvaria.app.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvaria.app.App
import com.elvaria.app.R
import com.elvaria.app.api.ApiErrorMessage
import com.elvaria.app.data.LatestVersion
import com.elvaria.app.data.OnBoardTask
import com.elvaria.app.data.User
import com.elvaria.app.data.net.MemoSlugs
import com.elvaria.app.floatWindow.FloatMemoManager
import com.elvaria.app.util.ChannelUtil
import app.memo.MemoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.wordpress.android.util.c_2
import app.memo.ToastUtils
import com.elvaria.app.api.ApiCallback
import com.elvaria.app.api.ApiClient
import com.elvaria.app.api.MemoAPI
import com.elvaria.app.api.VersionApi
import onboard.OnBoardHelper

class MainVM : ViewModel() {

    /**
     * Filled only by QCall, when the server's version code is higher than the value c_2.b returns
     * for the app.
     */
    val latestVersion = MutableLiveData<LatestVersion>()
    val onBoardTask = MutableLiveData<com.elvaria.app.data.OnBoardTask>()

    fun checkProTask() {
        if (User.getCurrent() == null) return
        viewModelScope.launch(Dispatchers.IO) {
            if (OnBoardHelper.isPro()) return@launch
            val days = MemoRepository.getInstance().getRegisteredDays()
            // The else-if yields at most one task per call: with 20 registered days and task 3001
            // unfinished, 3001 is posted and 3002 waits until 3001 is finished.
            if (days >= 7 && !OnBoardHelper.isTaskFinished(3001)) {
                OnBoardHelper.getTask(3001)?.let { onBoardTask.postValue(it) }
            } else if (days >= 15 && !OnBoardHelper.isTaskFinished(3002)) {
                OnBoardHelper.getTask(3002)?.let { onBoardTask.postValue(it) }
            }
        }
    }

    fun checkLatestVersion(showToast: Boolean) {
        // On this channel no request is made, so even a manual check shows no toast.
        if ("google_play" == ChannelUtil.getChannel()) return
        val callback = QCall(showToast, this)
        ApiClient.getInstance().create(VersionApi::class.java).latest().enqueue(callback)
    }

    fun loadMemoSlugs() {
        ApiClient.getInstance().create(MemoAPI::class.java).memoSlugs().enqueue(SlugsCall())
    }

    class QCall(private val showToast: Boolean, private val vm: MainVM) :
        ApiCallback<LatestVersion?>() {
        override fun onError(message: ApiErrorMessage) {
            if (showToast) {
                ToastUtils.show(R.string.unknown_error)
            }
        }

        override fun onSuccess(latestVersion: LatestVersion?) {
            if (latestVersion != null && latestVersion.latest_version.isNotEmpty()) {
                if (latestVersion.version_code > c_2.b(App.get())) {
                    // 不用弹窗
                    if (!showToast && !App.prefs.getBoolean(latestVersion.latest_version,true)) return
                    vm.latestVersion.value = latestVersion
                } else if (showToast) {
                    ToastUtils.show(R.string.is_latest_version)
                }
            } else if (showToast) {
                ToastUtils.show(R.string.unknown_error)
            }
        }
    }

    class SlugsCall() :ApiCallback<MemoSlugs?>() {
        override fun onSuccess(t: MemoSlugs?) {
            FloatMemoManager.setMemoSlugs(t)
        }

        override fun onError(message: ApiErrorMessage) {

        }
    }

}

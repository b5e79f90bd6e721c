/*
 * A LinearLayout that shows either a small menu or an audio-recording panel, and drives a
 * MediaRecorder through the status code kept in recordStatus. A tap on recordBtn first checks the
 * user's daily and monthly audio quotas. Then, by status, it asks for microphone permission and
 * starts, or it pauses, resumes or completes the recording. complete stops the recorder and gives
 * the file to the AudioFileListener: after AudioTypes.upload when the network is up, or at once as
 * a local StoreFile when it is not. Elapsed time is recordDuration (closed segments) plus the time
 * since recordStartTime. TimerTickTask and TimerUiUpdater read both each second to draw the
 * counter and to complete at the limit: 30 seconds, or 5 minutes for pro users. The
 * AudioFileListener must be set before the panel is used, since several methods call it without a
 * null check.
 */
package com.elvaria.app.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.data.UserStorageInfo;
import com.elvaria.app.ui.activity.BaseActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.AnimationUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.AudioTypes;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.KeyboardUtils;
import com.elvaria.app.util.SettingsManager;

import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.util.List;
import java.util.Timer;

import app.memo.ToastUtils;

public class InputActionPanel extends LinearLayout {

    /**
     * Each id here is looked up again in InputActionPanel_ViewBinding, which fills these public
     * fields when init calls ButterKnife.bind.
     */
    @BindView(2131363214)
    public TextView recordLanguage;
    @BindView(2131363215)
    public View recordPanel;
    @BindView(2131363216)
    public View recordReset;
    @BindView(2131363212)
    public ImageView recordCancelImage;
    @BindView(2131363217)
    public TextView recordResetText;
    @BindView(2131363213)
    public View recordComplete;
    @BindView(2131363208)
    public View recordBtn;
    @BindView(2131363210)
    public ImageView recordBtnImg;
    @BindView(2131363211)
    public TextView recordBtnText;
    @BindView(2131363218)
    public CheckBox recordTransformCheckbox;
    @BindView(2131363209)
    public TextView recordBtnHint;
    @BindView(2131362415)
    public View divider;
    @BindView(2131362025)
    public ImageView audioStatusIcon;
    @BindView(2131362023)
    public TextView audioStatusText;
    @BindView(2131362022)
    public View audioStatusPanel;
    @BindView(2131362024)
    public TextView uploadProgressTextView;
    @BindView(2131362911)
    public View menuPanel;

    /**
     * Created in startRecord and cancelled by complete, resetRecord or a failed start; its task
     * reads this panel's fields from the timer thread.
     */
    public Timer timer;

    public InputBoxBase inputBox;
    /**
     * Gets the panel, upload and file-ready events; showRecordPanel, hidePanel, complete and
     * uploadRecording call it without checking for null.
     */
    public AudioFileListener audioFileListener;
    public PanelStatusListener panelStatusListener;
    /**
     * A new recorder is built for each recording in startRecord; complete and resetRecord release
     * it.
     */
    public MediaRecorder recorder;
    /**
     * The .aac file of the current take; while it is non-null, startRecord refuses to start
     * another one.
     */
    public File audioFile;
    // 0 idle, 1 recording, 2 paused, 3 stopped, 4 uploading, 5 uploaded, -1 upload failed
    public int recordStatus = 0;
    /**
     * Milliseconds of finished segments only; the running segment is added by pauseRecord or
     * complete.
     */
    public long recordDuration = 0;
    /**
     * Wall-clock start of the running segment; TimerUiUpdater treats 0 as unset and fills in the
     * current time.
     */
    public long recordStartTime = 0;
    /**
     * Taken by casting the context in init, so the panel must be created with an Activity context.
     */
    public Activity activity;
    public int keyboardHeight = 0;
    /**
     * Copied into every StoreFile handed to onAudioFileReady, both online and offline.
     */
    public boolean autoTrans = false;

    /**
     * Every constructor ends in init, so the layout is inflated and the fields are bound however
     * the view is created.
     */
    public InputActionPanel(Context context) {
        super(context);
        init();
    }

    public InputActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputActionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setInputBox(InputBoxBase inputBox) {
        this.inputBox = inputBox;
    }

    /**
     * resetState stops the recorder and brings back the menu, then the listener hears of it, and
     * recordStatus returns to 0 so the next showing starts idle.
     */
    public void hidePanel() {
        resetState();
        this.audioFileListener.onPanelReset();
        this.setVisibility(View.GONE);
        this.recordStatus = 0;
        audioFile = null;
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(2131558762, this);
        ButterKnife.bind(this);
        activity = (Activity) getContext();
        showMenuPanel();
        ((TextView) findViewById(R.id.menuCamera)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
        ((TextView) findViewById(R.id.menuPhoto)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
        ((TextView) findViewById(R.id.menuReminder)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    }

    public File getAudioFile() {
        return audioFile;
    }

    public long getDuration() {
        return this.recordDuration;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    /**
     * Adds the running segment before pausing, e.g. start at 1000 ms and pause at 11000 ms adds
     * 10000; recorder must exist and be recording.
     */
    public final void pauseRecord() {
        recordDuration += (System.currentTimeMillis() - recordStartTime);
        recorder.pause();
        // With status 2 the next recordBtn tap resumes, and TimerTickTask stops updating the
        // counter.
        this.recordStatus = 2;
        recordBtnText.setText(R.string.record_continue);
        recordBtn.setBackgroundResource(2131230901);
        audioStatusText.setText(R.string.record_status_paused);
        audioStatusIcon.setImageResource(2131231395);
    }

    /**
     * Clears the file and both time counters but not recordStatus, which hidePanel sets
     * afterwards.
     */
    public void resetState() {
        audioFile = null;

        recordDuration = 0;
        recordStartTime = 0;
        this.showMenuPanel();

        if (recorder != null) {
            try {
                // stop throws on a recorder that is not recording, e.g. one already stopped in
                // complete; the exception is only logged.
                recorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (panelStatusListener != null) {
            panelStatusListener.onPanelHidden();
        }
    }

    /**
     * A new segment starts here, so paused time is never counted: paused at 11000 ms, resumed at
     * 20000 ms, completed at 25000 ms gives 10000 + 5000 = 15000 ms.
     */
    public final void resumeRecord() {
        recordStartTime = System.currentTimeMillis();
        recorder.resume();
        this.recordStatus = 1;
        recordBtnText.setText(R.string.record_pause);
        recordBtn.setBackgroundResource(2131230866);
        audioStatusText.setText(R.string.record_status_recording);
        audioStatusIcon.setImageResource(2131231396);
    }

    public void showMenuPanel() {
        // The cast means this also requires an Activity context.
        KeyboardUtils.hideKeyboard((Activity) getContext());

        menuPanel.setVisibility(View.VISIBLE);
        recordPanel.setVisibility(View.GONE);
        audioStatusPanel.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Puts the controls in their ready state: cancel image, image-only record button and hint
     * shown; complete button and transcription checkbox hidden.
     */
    public void showRecordPanel() {
        recordPanel.setVisibility(View.VISIBLE);
        menuPanel.setVisibility(View.GONE);
        audioStatusPanel.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        recordLanguage.setVisibility(View.VISIBLE);
        recordReset.setVisibility(View.VISIBLE);
        recordReset.setBackgroundResource(2131231935);
        recordBtn.setBackgroundResource(2131230901);
        recordCancelImage.setVisibility(View.VISIBLE);
        recordResetText.setVisibility(View.GONE);

        // INVISIBLE keeps the complete button's space in the layout, unlike GONE.
        recordComplete.setVisibility(View.INVISIBLE);
        recordBtnImg.setVisibility(View.VISIBLE);
        recordBtnText.setVisibility(View.GONE);

        // The limit text here matches the limit startRecord later applies: 05:00 for pro users,
        // 00:30 otherwise.
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            uploadProgressTextView.setText("00:00 | 05:00");
        } else {
            uploadProgressTextView.setText("00:00 | 00:30");
        }

        audioStatusIcon.setImageResource(2131231540);
        audioStatusText.setText(R.string.record_status_ready);

        audioFileListener.onRecordPanelShown();
        this.recordBtnHint.setVisibility(View.VISIBLE);
        this.recordTransformCheckbox.setVisibility(View.GONE);
        // Status 0 makes the next recordBtn tap ask for permission and start.
        this.recordStatus = 0;

        if (this.panelStatusListener != null) {
            this.panelStatusListener.onPanelShown();
        }
    }

    public final void startRecord() {
        // Refuses while a take is running, paused, stopped or uploading, and also while a previous
        // file is still held.
        if (recordStatus != 0) {
            ToastUtils.showRes(R.string.recording_in_progress);
            return;
        }

        if (audioFile != null) {
            ToastUtils.showRes(R.string.recording_in_progress);
            return;
        }

        // Switches the controls to the recording look: reset text, complete button, and a text
        // Pause button in place of the image.
        this.recordReset.setVisibility(View.VISIBLE);
        this.recordReset.setBackgroundResource(2131230894);
        this.recordCancelImage.setVisibility(View.GONE);
        this.recordResetText.setVisibility(View.VISIBLE);
        this.recordComplete.setVisibility(View.VISIBLE);
        this.recordBtnImg.setVisibility(View.GONE);
        this.recordBtnText.setVisibility(View.VISIBLE);
        this.recordBtnText.setText(R.string.record_pause);
        this.recordBtn.setBackgroundResource(2131230866);

        this.recordLanguage.setVisibility(View.INVISIBLE);
        this.recordBtnHint.setVisibility(View.GONE);
        this.recordTransformCheckbox.setVisibility(View.VISIBLE);
        // The first tick, one second later, replaces this with the user's real limit text.
        uploadProgressTextView.setText("00:00 | 05:00");
        audioStatusText.setText(R.string.record_status_recording);
        audioStatusIcon.setImageResource(2131231396);

        // 300 seconds for pro users, 30 for everyone else; TimerTickTask hands this to
        // TimerUiUpdater, which calls complete once it is reached.
        int limitSeconds = 5 * 60;
        String limitText = "05:00";
        if (User.getCurrent() == null || !User.getCurrent().isPro()) {
            limitSeconds = 30;
            limitText = "00:30";
        }

        timer = new Timer();
        // First tick after 1000 ms, then every 1000 ms, on the Timer's own thread.
        timer.schedule(new TimerTickTask(this, limitText, limitSeconds), 1000, 1000);

        // MediaRecorder needs this order: source, output format, encoder, then the audio settings,
        // output file, prepare and start. Here that is mono AAC in ADTS at 44.1 kHz and 705600
        // bit/s from the voice-communication source.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(705600);

        // Recordings go under the app's external files dir in cache/audios; mkdirs changes nothing
        // if the folder already exists.
        final String filePath = App.getInstance().getExternalFilesDir(null) + "/cache/audios";
        File audioPath = new File(filePath);
        audioPath.mkdirs();
        try {
            // createTempFile puts a unique random part between "recording" and ".aac", so takes
            // never overwrite each other.
            this.audioFile = File.createTempFile("recording", ".aac", audioPath);
            if (this.audioFile == null) {
                ToastUtils.show("创建录音文件失败");
                this.resetRecord();
                return;
            }

            recorder.setOutputFile(this.audioFile.getAbsolutePath());
            recorder.prepare();
            // Recorder errors are only logged; recordStatus and the UI do not change.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                    Log.e("####", "RECORD ERROR:" + i);
                }
            });
            recorder.start();
            // Timing starts after start returns, so setup time is not counted.
            recordStartTime = System.currentTimeMillis();
            this.recordStatus = 1;

        } catch (Exception ex) {
            // Status is still 0 here, so resetRecord ends in hidePanel and the whole panel closes;
            // the toast shows only when the file itself could not be made.
            ex.printStackTrace();
            if (this.audioFile == null) {
                ToastUtils.show("创建录音文件失败");
            }
            recorder.release();
            recorder = null;
            timer.cancel();
            timer = null;
            this.audioFile = null;
            this.resetRecord();
        }
    }

    public final void uploadRecording() {
        if (audioFile == null) {
            return;
        }

        // Caps at 300000 ms, the pro limit; upload gets whole seconds, truncated, so 15999 ms is
        // sent as 15.
        if (recordDuration > 5 * 60 * 1000) {
            recordDuration = 5 * 60 * 1000;
        }

        audioFileListener.onUploadStart();
        // Status 4 while the upload runs; the callbacks move it to 5 on success or -1 on failure.
        recordStatus = 4;

        AudioTypes.upload("", audioFile.getAbsolutePath(), AudioTypes.AUDIO, (int) (recordDuration / 1000), new AudioTypes.UploadCallback() {
            @Override
            public void onProgress(String url, float percent) {
                // The progress value is multiplied by 100 and truncated to an int before it
                // reaches the listener.
                audioFileListener.onUploadProgress((int) (percent * 100));
            }

            @Override
            public void onSuccess(String url, StoreFile storeFile) {
                // If a reset or hide has cleared the file during the upload, the result is dropped
                // and the listener is not called.
                if (audioFile == null) {
                    return;
                }

                storeFile.setLocalUrl(audioFile.getAbsolutePath());
                storeFile.setAutoTrans(autoTrans);
                audioFileListener.onAudioFileReady(storeFile);

                recordStatus = 5;
            }

            @Override
            public void onFailure(String url) {
                // Only the status records the failure.
                recordStatus = -1;
            }
        });
    }

    @OnClick({2131363214})
    public void chooseLanguage() {
        DeviceUtil2.clickFeedback();
        AudioLanguagePopupDialog languagePopupDialog = new AudioLanguagePopupDialog((Activity) getContext());
        // The popup opens with the saved language marked.
        languagePopupDialog.updateLanguage(SettingsManager.getInstance().getAudioLanguage());
        languagePopupDialog.setListener(new AudioLanguagePopupDialog.LanguageListener() {
            @Override
            public void onLanguageSelected(int langId) {
                DeviceUtil2.clickFeedback();
                // The item with id delete stores en-US and simple_chinese stores zh; any other id
                // changes nothing.
                switch (langId) {
                    case R.id.delete:
                        SettingsManager.getInstance().setAudioLanguage("en-US");
                        recordLanguage.setText(R.string.audio_language_en);
                        break;
                    case R.id.simple_chinese:
                        SettingsManager.getInstance().setAudioLanguage("zh");
                        recordLanguage.setText(R.string.audio_language_zh);
                        break;
                }
            }
        });
        languagePopupDialog.showAsDropDown(recordLanguage);
    }

    @OnClick({2131363208})
    public void recordBtn() {
        DeviceUtil2.clickFeedback();
        DeviceUtil2.clickAnimation(recordBtn);

        // Without a logged-in user the tap is ignored; without storage info, a refresh is started
        // when online and the user is told to wait.
        if (User.getCurrent() == null) {
            return;
        }

        UserStorageInfo userStorageData = User.getCurrent().getStorageInfo();
        if (userStorageData == null) {
            if (DeviceUtil2.isNetworkConnected()) {
                ToastUtils.showRes(R.string.storage_info_loading);
                User.refresh();
            } else {
                ToastUtils.showRes(R.string.network_error);
            }
            return;
        }

        // Usage equal to the max already blocks, e.g. daily_usage 10 with daily_max 10.
        if (userStorageData.getAudio().getDaily_usage() >= userStorageData.getAudio().getDaily_max()) {
            ToastUtils.showRes(R.string.audio_daily_limit);
            return;
        }

        if (userStorageData.getAudio().getMonthly_usage() >= userStorageData.getAudio().getMonthly_max()) {
            ToastUtils.showRes(R.string.audio_monthly_limit);
            return;
        }

        // Statuses 4, 5 and -1 have no case, so taps during or after an upload do nothing.
        switch (this.recordStatus) {
            case 0:
                if (activity instanceof MainActivity) {
                  Analytics.track("主页.输入框.+.录音.开始");
                } else {
                  Analytics.track("Memo编辑页.+.录音.开始");
                }

                // This explanation dialog stays open until onPermissionResult dismisses it.
                TopPopupDialog dialog = new TopPopupDialog(activity, "录音权限说明", "用于录制音频并上传到笔记中");
                dialog.show();
                String[] permissions;

                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                } else {
                    permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                // PermissionX needs the host cast to BaseActivity, so a host of any other type
                // fails here; the result goes to onPermissionResult.
                PermissionX.init((BaseActivity) activity).permissions(permissions).request((granted, permissionsGranted, permissionsDeniedForever) -> InputActionPanel.this.onPermissionResult(dialog, granted, permissionsGranted, permissionsDeniedForever));
                break;

            case 1:
                if (activity instanceof MainActivity) {
                  Analytics.track("主页.输入框.+.录音.暂停");
                } else {
                  Analytics.track("Memo编辑页.+.录音.暂停");
                }

                pauseRecord();
                break;

            case 2:
                if (activity instanceof MainActivity) {
                  Analytics.track("主页.输入框.+.录音.恢复");
                } else {
                  Analytics.track("Memo编辑页.+.录音.恢复");
                }
                resumeRecord();
                break;

            case 3:
                if (activity instanceof MainActivity) {
                  Analytics.track("主页.输入框.+.录音.完成");
                } else {
                  Analytics.track("Memo编辑页.+.录音.完成");
                }
                // With status 3 the recorder is already stopped, so complete only hides the panel.
                complete();
                break;
        }
    }

    /**
     * Reached from the complete button, from recordBtn in status 3, and from TimerUiUpdater at the
     * time limit. Only statuses 1 and 2 stop the recorder and hand over the file; any other status
     * just hides the panel.
     */
    @OnClick({2131363213})
    public void complete() {
        DeviceUtil2.clickFeedback();

        if (audioFile == null) {
            ToastUtils.show("录音异常,请退出重试");
            return;
        }

        // a paused recording has already added its last segment
        if (this.recordStatus == 1) {
            recordDuration += (System.currentTimeMillis() - recordStartTime);
        }

        if (this.recordStatus == 1 || this.recordStatus == 2) {
            try {
                // stop can throw, e.g. when almost no audio was captured; the error is logged and
                // the file is still handed on.
                recorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            recorder.release();
            this.recordStatus = 3;

            if (timer != null) {
                timer.cancel();
            }

            // Online, the file reaches the listener later through the upload callbacks; offline it
            // gets a local StoreFile right away.
            if (DeviceUtil2.isNetworkConnected()) {
                this.uploadRecording();
            } else {
                StoreFile storeFile = new StoreFile();
                storeFile.setLocalUrl(audioFile.getAbsolutePath());

                // Math.random is in [0, 1), so the factor is in [0.5, 1) and the id falls between
                // Long.MAX_VALUE / 2 and Long.MAX_VALUE; e.g. 0.2 gives 0.6 × MAX. It is random,
                // not checked against other ids.
                double uniqueId = (Math.random() * 0.5 + 0.5) * Long.MAX_VALUE;
                storeFile.setId((long) uniqueId);
                storeFile.setType(AudioTypes.AUDIO);
                storeFile.setAutoTrans(autoTrans);
                audioFileListener.onAudioFileReady(storeFile);
            }
            // Called before an online upload has finished.
            this.audioFileListener.onPanelReset();
        }

        // recordStatus and audioFile are kept, so the upload callbacks can still reach the file.
        this.setVisibility(View.GONE);
        if (this.panelStatusListener != null) {
            this.panelStatusListener.onPanelHidden();
        }
    }

    @OnClick({2131363216})
    public void resetRecord() {
        DeviceUtil2.clickFeedback();

        // Once uploaded, the take can no longer be discarded with this button.
        if (this.recordStatus == 5) {
            return;
        }

        // At status 0 there is nothing to discard, so the whole panel closes; otherwise the take
        // is dropped and the panel goes back to its ready state.
        if (this.recordStatus == 0) {
            this.hidePanel();
        } else {
            if (recorder != null) {
                try {
                    recorder.stop();
                    Log.e("####", "stop record");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Released even when stop threw, so the recorder's native resources are freed.
                recorder.release();
            }
            if (activity instanceof MainActivity) {
                Analytics.track("主页.输入框.+.录音.清空");
            } else {
                Analytics.track("Memo编辑页.+.录音.清空");
            }
            audioStatusIcon.setImageResource(2131231540);
            audioStatusText.setText(R.string.record_status_ready);
            recorder = null;
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            this.recordStatus = 0;
            this.recordDuration = 0;
            this.recordStartTime = 0;
            // Only the reference is cleared; the file on disk is left as it is.
            audioFile = null;
            this.showRecordPanel();

        }
    }

    public void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    public void setOnAudioFileListener(AudioFileListener listener) {
        this.audioFileListener = listener;
    }

    public void setOnPanelStatusListener(PanelStatusListener listener) {
        this.panelStatusListener = listener;
    }

    /**
     * Changes only the field: no buttons change, and TimerTickTask sees the new value on its next
     * tick.
     */
    public void setRecordStatus(int status) {
        this.recordStatus = status;
    }

    /**
     * Recording starts when the microphone permission was granted, even if others were not.
     */
    private void onPermissionResult(TopPopupDialog dialog, boolean allGranted, List<String> permissionsGranted, List<String> permissionsDeniedForever) {
        // Closed whatever the outcome, so it never outlives the system prompt.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The granted list is checked for null before contains is called.
        if (permissionsGranted != null && permissionsGranted.contains(Manifest.permission.RECORD_AUDIO)) {
            this.startRecord();
        } else {
            ToastUtils.show(activity.getString(R.string.no_microphone_permission));
        }
    }

    /**
     * Online order: onUploadStart, onUploadProgress, then onAudioFileReady; offline, only
     * onAudioFileReady. onRecordPanelShown comes from showRecordPanel, and onPanelReset from
     * hidePanel and complete.
     */
    public interface AudioFileListener {
        void onRecordPanelShown();

        void onPanelReset();

        void onUploadStart();

        void onUploadProgress(int percent);

        void onAudioFileReady(StoreFile storeFile);
    }

    /**
     * Optional: every call is null-checked. Shown comes from showRecordPanel, hidden from
     * resetState and complete.
     */
    public interface PanelStatusListener {
        void onPanelShown();

        void onPanelHidden();
    }
}

/*
 * Records the audio frames delivered by a real-time speech transcription engine into a temporary
 * m4a file, while collecting the recognized text and drawing a volume wave. checkAuthAndStart
 * makes sure an access token is set, then startRecording starts a foreground service, a 20 ms
 * timer, the wave animation, the recorder and the recognizer. The RecognitionListener writes each
 * frame to the recorder, feeds the shared volume value to the wave, and fills resultBuilder and
 * partialText. stopRecording builds a StoreFile and calls onRecordStopped, and a later finish tap
 * passes the text and file to onResult; cancelling tears everything down and finishes the
 * activity. recordStatus decides which of these steps run, and the listener must be set before any
 * stop, cancel or finish.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvaria.app.util.AudioRecorder;
import com.elvaria.app.util.RecordHelper;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.HuaweiAuth;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.service.RecordingService;
import com.elvaria.app.ui.view.dialog.ConfirmDialog;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.AudioTypes;
import com.elvaria.app.util.DateUtil;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.VibrateUtil;
import com.elvaria.app.util.ext.DimensionExtKt;
import com.elvaria.app.util.ext.ViewExtKt;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscription;
import com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionConfig;
import com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionListener;
import com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionResult;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.databinding.NewInputActionPanelBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.memo.ToastUtils;

public class NewInputActionPanel extends LinearLayout {
    public NewInputActionPanelBinding binding;
    public String tag = "NewInputActionPanel";
    public Activity activity;
    public int recordStatus = 0;  // 0:未录制 1:录制中 3:已停止
    /**
     * duration collects the milliseconds between startTime and the stop; startTime is cleared by
     * resetState and cleanUpAndFinish.
     */
    public long duration = 0, startTime = 0;
    public StoreFile recordFile;
    public File audioFile;
    public AudioFileListener listener;
    public Timer timer;
    public AudioRecorder recorder;
    /**
     * Written on the recognizer's callback thread and read by the wave runnable on the main
     * thread; the callback keeps it between 0.01 and 1.
     */
    public volatile AtomicReference<Float> volume = new AtomicReference<>(0.01f);
    /**
     * Only final sentences are appended here, while partialText holds the latest not-yet-final
     * sentence and is replaced on each partial callback.
     */
    public final StringBuilder resultBuilder = new StringBuilder(); // 用于累积识别结果
    public String partialText = "";
    public final String defaultTime = "00:00";
    public RecordHelper recordHelper;
    /**
     * Runs the delayed recognizer destroy and the finishRecording retries.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final Handler waveHandler = new Handler(Looper.getMainLooper()); // 动画Handler

    public long stopTime = 0;

    public NewInputActionPanel(Context context) {
        super(context);
        initView();
    }

    public NewInputActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewInputActionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        binding = NewInputActionPanelBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        activity = (Activity) getContext();
        recordHelper = new RecordHelper();

        // 初始化UI组件
        initializeUI();

        // 绑定事件监听器
        bindClickListeners();

        // 设置最大录制时长
        binding.maxDuration.setText(formatDuration(User.getMaxVoiceDuration(), "%02d:%02d"));
    }

    /**
     * 初始化UI组件和样式
     */
    private void initializeUI() {
        // 设置Pro状态按钮样式
        ViewExtKt.setRoundBackground(binding.proTip, 3.0f, 2131099997, 2131100837, 0.0f, 0);

        // 设置初始时间显示
        binding.date.setText(DateUtil.TIME_FORMAT.format(new Date()));
        // The Pro hint is shown only to users who are not Pro.
        binding.proTip.setVisibility(User.isProUser() ? GONE : VISIBLE);
    }

    /**
     * 绑定点击事件监听器
     */
    public final void bindClickListeners() {
        binding.cancelButton.setOnClickListener(this::showCancelConfirm);
        binding.finishButton.setOnClickListener(this::onFinishClick);
    }

    /**
     * Splits seconds into minutes and remaining seconds, e.g. 125 with "%02d:%02d" gives "02:05".
     */
    public static String formatDuration(int seconds, String format) {
        return String.format(Locale.getDefault(), format, seconds / 60, seconds % 60);
    }

    public void setOnAudioFileListener(AudioFileListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is set right after startRecognizing, and its voice-data callback is what feeds
     * both the recorder and the wave.
     */
    public final void startRecognition() {
        recordHelper.start();

        // 配置实时语音识别
        MLSpeechRealTimeTranscriptionConfig config = new MLSpeechRealTimeTranscriptionConfig.Factory()
                .setLanguage("zh-CN") // 设置简体中文
                .enablePunctuation(true) // 启用标点
                .enableSentenceTimeOffset(true) // 显示句子偏移
                .enableWordTimeOffset(true) // 显示词语偏移
                .create();

        // 启动识别器
        MLSpeechRealTimeTranscription.getInstance().startRecognizing(config);

        // 设置识别回调
        MLSpeechRealTimeTranscription.getInstance().setRealTimeTranscriptionListener(new RecognitionListener());
    }

    public void startRecording() {
        // Refuses a second start while a session is active, or while audioFile still holds the
        // previous session's file (resetState or cleanUpAndFinish clear it).
        if (recordStatus != 0 || audioFile != null) {
            ToastUtils.showRes(R.string.recording_in_progress);
            return;
        }
        binding.recordTime.setText("00:00");
        // 处理定时任务和控制录制时长
        Intent intent = new Intent(activity, RecordingService.class);
        // From API 26 a service that will run in the foreground is started with
        // startForegroundService; older versions use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }

        timer = new Timer();

        startWaveAnimation();

        int maxVoiceDuration = User.getMaxVoiceDuration();
        String maxDuration = formatDuration(maxVoiceDuration, "%02d:%02d");
        // Ticks every 20 ms from now, but each tick returns early until recordStatus becomes 1 at
        // the end of a successful setup.
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                if (recordStatus != 1) {
                    return; // 仅在录制状态下运行
                }
                activity.runOnUiThread(() -> updateTimerDisplay(maxVoiceDuration, maxDuration));
            }

            private void updateTimerDisplay(int maxVoiceDuration, String maxDuration) {
                // Fallback for when startTime has been cleared; the start time is then taken at
                // this tick.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
                long endTime = System.currentTimeMillis();
                long recordTime = endTime - startTime;

                // 计算时间
                int minutes = (int) (recordTime / (1000 * 60));
                // E.g. recordTime 125,400 ms gives minutes 2 and seconds 5, shown as "02:05".
                String minuteStr = (minutes < 10) ? ("0" + minutes) : String.valueOf(minutes);
                int seconds = (int) ((recordTime / 1000) % 60);
                String secondStr = (seconds < 10) ? ("0" + seconds) : String.valueOf(seconds);

                // 检测是否超过最大录音时长
                if (recordTime > maxVoiceDuration * 1000L) {
                    // Once past the limit the display stays at the maximum instead of counting on.
                    binding.recordTime.setText(maxDuration);
                } else {
                    binding.recordTime.setText(String.format("%s:%s", minuteStr, secondStr));
                }

                // 倒数10秒震动提示
                if (recordTime/1000 == User.getMaxVoiceDuration() - 10) {
                    // With a 60 s limit this fires while the whole elapsed seconds equal 50.
                    VibrateUtil.INSTANCE.vibrate(500L);
                }

                if (recordTime/1000 >= User.getMaxVoiceDuration() - 10){
                    // From ten seconds before the limit onward, the time text switches to the
                    // warning colour.
                    binding.recordTime.setTextColor(activity.getColor(2131099921));
                }

                // 超过最大时长时停止录音并切换按钮
                if (recordTime/1000>= maxVoiceDuration) {
                    // Reaching the limit stops the recording; stopRecording also cancels this
                    // timer and sets status 3, so later ticks do nothing.
                    binding.recordTime.setText(maxDuration);
                    VibrateUtil.INSTANCE.vibrate(500L);
                    stopRecording();
                }
            }
        }, 0, 20);

        // 保存录音文件路径
        File directory = new File(App.getInstance().getExternalFilesDir(null) + "/cache/audios");
        // The mkdirs result is ignored; if the directory is still missing, createTempFile throws
        // and the catch below cleans up.
        directory.mkdirs(); // 创建目录

        try {
            // createTempFile gives each session a unique name under cache/audios.
            audioFile = File.createTempFile("recording", ".m4a", directory);
            recorder = AudioRecorder.create(audioFile.getAbsolutePath(), 16000, 1, 64000);
            recorder.start();
            startRecognition();// 开始录音
            if (audioFile == null) {
                ToastUtils.show("创建录音文件失败");
                cleanUpAndFinish();
                return;
            }
            startTime = System.currentTimeMillis();
            // Status 1 is set only after the recorder and recognizer have started, which is what
            // opens the timer ticks and the voice-data writes.
            recordStatus = 1;
        } catch (Exception e) {
            // Whether or not the file was created before the exception, the setup is torn down.
            e.printStackTrace();
            ToastUtils.show("创建录音文件失败");
            // With status still 0, cleanUpAndFinish takes its reset-and-cancel path and then
            // finishes the activity.
            cleanUpAndFinish();
        }


        Analytics.track("页面访问_语音输入", "开始录制");
    }

    // 波形动画（随音量变化）
    public final void startWaveAnimation() {
        // The runnable re-posts itself every 100 ms until releaseResources clears the handler; the
        // sample height is volume times 120 dp, e.g. 0.5 gives 60 dp in pixels.
        waveHandler.post(new Runnable() {
            @Override
            public void run() {
                // 根据音量更新波形
                binding.waveView.addSample(volume.get() *  DimensionExtKt.dpToPx(120));
                waveHandler.postDelayed(this, 100); // 100ms 更新一次
            }
        });
        binding.waveView.startRecording();
    }

    public void requestStop() {
        stopRecording();
    }

    /**
     * The UI, animation and service teardown runs on every call, even when idle; the file and
     * duration are captured only from a recording state.
     */
    public void stopRecording() {
        Analytics.track("页面访问_语音输入", "停止录制");
        recordHelper.stop();
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.finishButton.setBackgroundResource(2131231539);
        DeviceUtil2.hideSoftInput();
        releaseResources();
        activity.stopService(new Intent(activity, RecordingService.class));
        // When idle nothing was recorded, so it stops after the teardown.
        if (recordStatus == 0) return;
        if (audioFile == null) {
            ToastUtils.show("录音异常,请退出重试");
            return;
        }
        if (recordStatus == 1 || recordStatus == 2) {
            duration += (System.currentTimeMillis() - startTime);
            recordStatus = 3;
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (timer != null) {
                timer.cancel();
            }
            recordFile = new StoreFile();
            recordFile.setLocalUrl(audioFile.getAbsolutePath());
            // range lies in [0.5, 1), so the id is always positive and in the upper half of the
            // long range, e.g. 0.75 gives about 6.9e18.
            double range = 0.5f + Math.random() * (1 - 0.5f); // 0.5f设置最小值
            long randomNumber = (long) (range * (Long.MAX_VALUE));
            recordFile.setId(randomNumber);
            recordFile.setType(AudioTypes.TYPE_AUDIO);
            recordFile.setAutoTrans(false);
            recordFile.setSeconds((int) (duration / 1000));
            recordFile.setDuration((int) (duration / 1000));

            stopTime = System.currentTimeMillis();
            // The recognizer is destroyed a second later rather than at once, so results arriving
            // in that window can still reach resultBuilder.
            delayHandler.postDelayed(this::destroyRecognizer, 1000);

            // A null listener throws here, after the recording has already been stopped.
            listener.onRecordStopped();
        }
    }

    public void destroyRecognizer() {
        Log.e(tag, "destroyRecognizer");
        MLSpeechRealTimeTranscription.getInstance().destroy();
    }

    /**
     * Leaves recordStatus and the recognized text untouched.
     */
    public void resetState() {
        audioFile = null;
        duration = 0;
        startTime = 0;
    }

    /**
     * 处理完成按钮点击
     */
    private void onFinishClick(View view) {
        // In state 0 or 1 the button stops the recording; in state 3 it hands over the result.
        if (recordStatus == 0 || recordStatus == 1) {
            stopRecording();
        } else if (recordStatus == 3) {
            // 完成录制，提交文件
            Analytics.track("页面访问_语音输入", "完成录制");
            finishRecording();
        }
    }


    /**
     * Always ends by finishing the host activity, whatever the state.
     */
    public void cleanUpAndFinish() {
        DeviceUtil2.hideSoftInput();
        releaseResources();
        activity.stopService(new Intent(activity, RecordingService.class));
        if (recordStatus == 0) {
            if (timer != null) {
                timer.cancel();
            }
            resetAndCancel();
        } else {
            // 停止录制并重置状态
            destroyRecognizer();
            if (recordStatus == 1 || recordStatus == 2) {
                recordHelper.stop();
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = null;

            recordStatus = 0;
            duration = 0;
            startTime = 0;
            audioFile = null;

            resetUi();
        }
        activity.finish();
    }

    /**
     * Calls onRecordStopped even though nothing was recorded, so the listener must handle an empty
     * session.
     */
    public void resetAndCancel() {
        resetState();
        listener.onRecordStopped();
        recordStatus = 0;
        audioFile = null;
    }

    public void checkAuthAndStart(){
        // 检测token是否有效
        HuaweiAuth huaweiAuth = Hawk.get("KEY_HUAWEI_AUTH");
        // expired_at is in seconds and is scaled to milliseconds; the token counts as expired once
        // the current time has passed it.
        if (huaweiAuth == null || System.currentTimeMillis() - huaweiAuth.getExpired_at()*1000L > 0){
            // 为空或者过期了就要重新获取
            App.refreshHuaweiAuth(this::startRecording, true);
        } else {
            // The stored token is set on the ML application before recording, so recognition can
            // authenticate.
            MLApplication.getInstance().setAccessToken(huaweiAuth.getAccess_token());// 启动录音
            startRecording();
        }
    }

    private void showCancelConfirm(View view) {
        Analytics.track("页面访问_语音输入", "取消录制");
        new ConfirmDialog(activity)
            .setTitleText(activity.getString(R.string.note))
            .setMessage(activity.getString(R.string.exit_voice_hint))
            .setConfirmText(activity.getString(R.string.exit_voice_confirm))
            .setConfirmTextColor(2131099933)
            .setConfirmBgColor(2131100003)
            .setCancelText(activity.getString(R.string.exit_voice_cancel))
            .setConfirmAction(this::confirmCancel)
            .show();
    }

    /**
     * Returns Unit because the confirm action is a Kotlin function type; returning null is
     * accepted from Java.
     */
    private Unit confirmCancel() {
        cleanUpAndFinish();
        return null;
    }

    /**
     * 释放录音相关资源
     */
    public final void releaseResources() {
        binding.waveView.stopRecording();
        // Removes every pending post on this handler, including the self-repeating wave runnable.
        waveHandler.removeCallbacksAndMessages(null);
    }

    public void finishRecording() {
        // recordFile is null before a stop and after a hand-over, so an extra tap does nothing.
        if (recordFile == null) {
            return;
        }

        // 停止录音后不足500ms则稍后再试
        if (System.currentTimeMillis() - stopTime < 500){
            // A tap 200 ms after the stop shows the loading view and tries again at about 700 ms,
            // when this check passes.
            binding.finishButton.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            delayHandler.postDelayed(this::finishRecording, 500);
            return;
        }
        // 如果最后一句话没有最终结果，尝试获取临时结果
        if (DateUtils.isNotEmpty(partialText)) {
            // A trailing sentence that never became final is kept instead of lost.
            resultBuilder.append(partialText);
            partialText = "";
        }

        String finalResult = resultBuilder.toString();

        // recordFile is handed on once, so a second tap or retry sends nothing again.
        StoreFile file = recordFile;
        recordFile = null;
        listener.onResult(finalResult, file);
    }

    public void resetUi() {
        // 重置UI状态
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            // Only Pro users get the time text reset to "00:00".
            binding.recordTime.setText(defaultTime);
        }

        listener.onReset();
        // Set after onReset, so the listener still sees the old status during that callback.
        recordStatus = 0;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Callbacks to the host: onResult with the text and file, onReset after cancelling a session,
     * and onRecordStopped after a stop or cancel.
     */
    public interface AudioFileListener {
        void onResult(String text, StoreFile recordFile);

        void onReset();

        void onRecordStopped();
    }

    /**
     * Inner class, so it reads and writes the panel's volume, recorder, status and text buffers
     * directly.
     */
    public class RecognitionListener implements MLSpeechRealTimeTranscriptionListener {

        /**
         * 回调方法，用于返回音频数据
         * recorderByte：byte一维数组录音数据
         * recorderFloat：这一帧的音量能量值
         */
        @Override
        public void onVoiceDataReceived(byte[] recorderByte, float recorderFloat, Bundle bundle) {
            // 计算这一帧的分贝值
            float normalizedVolume = Math.min((float) (Math.log10(Math.max(recorderFloat, 10000)) - Math.log10(10000)) / 6, 1);
            // Energy is floored at 10000, then log10 minus 4 is divided by 6 and capped at 1, e.g.
            // 1,000,000 gives (6 - 4) / 6 = 0.33; energy at or below 10000 gives 0, which is
            // raised to 0.01.
            volume.set(normalizedVolume);
            if (volume.get() < 0.01f) {
                volume.set(0.01f);
            }
            if (volume.get() > 1) {
                volume.set(1f);
            }
            Log.e(tag, "energe: " + recorderFloat + " wave: " + volume.get());

            try {
                // 如果已停止录音，则不写入数据
                if (recordStatus == 3) {
                    // After a stop, frames still arrive until the recognizer is destroyed, and
                    // they are not written.
                    return;
                }
                // Every frame the recognizer delivers goes into the m4a file, so the file holds
                // exactly the audio that was transcribed.
                recorder.write(recorderByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 回调方法，用于接收语音识别的中间结果或最终结果
         *      * results：结果数据
         *      * RESULTS_PARTIALFINAL-临时结果或最终结果的标志
         *      * RESULTS_RECOGNIZING-临时或最终结果
         */
        @Override
        public void onRecognizingResults(Bundle results) {
            // A missing bundle or empty text is ignored and leaves both buffers as they were.
            if (results == null) return;
            // 获取临时结果或最终结果标志
            boolean isFinal = results.getBoolean("RESULTS_PARTIALFINAL");
            // 获取临时或最终结果
            String resultstr = results.getString("results_recognizing");

            if (TextUtils.isEmpty(resultstr)) {
                return;
            }

            // A final result is appended and clears partialText; a partial result only replaces
            // partialText.
            if (isFinal) {
                // 获取实时语音转换的词语偏移信息

                ArrayList<MLSpeechRealTimeTranscriptionResult> wordOffset = results.getParcelableArrayList("RESULTS_WORD_OFFSET");
                if (wordOffset != null) {
                    for (int i = 0; i < wordOffset.size(); i++) {
                        MLSpeechRealTimeTranscriptionResult info = wordOffset.get(i);
                        Log.d(tag, "onRecognizingResults word offset is " + i + " ---> " + info.toString());
                    }
                }
                // 获取实时语音转换的句子偏移信息
                ArrayList<MLSpeechRealTimeTranscriptionResult> sencenceOffset = results.getParcelableArrayList("RESULTS_SENTENCE_OFFSET");
                if (sencenceOffset != null) {
                    for (int i = 0; i < sencenceOffset.size(); i++) {
                        MLSpeechRealTimeTranscriptionResult info = sencenceOffset.get(i);
                        Log.d(tag, "onRecognizingResults sentence offset is " + i + " ---> " + info.toString());
                    }
                }
                // 获取最终结果
                resultBuilder.append(resultstr);
                partialText = ""; // 清空临时文本
                Log.d(tag, "onRecognizingResults final result is " + resultstr);
            } else {
                // 获取音频的临时结果
                partialText = resultstr;
                Log.d(tag, "onRecognizingResults partial result is " + resultstr);
            }

        }

        /**
         * 回调方法，用于返回识别失败的错误码以及错误信息。
         */
        @Override
        public void onError(int error, String errorMessage) {
            String prefix = "onError: ";
            Log.e("hwSdk", prefix + error + " " + errorMessage);
            ToastUtils.show("网络异常，请稍后重试");
        }

        /**
         * 回调方法，识别引擎接收到语音
         */
        @Override
        public void onStartingOfSpeech() {
            String prefix = "onStartingOfSpeech";
            Log.d(tag, prefix);
        }

        /**
         * 回调方法，用于返回实时语音转写的状态码。
         */
        @Override
        public void onState(int state, Bundle bundle) {
            String prefix = "onState: ";
            Log.e(tag, prefix + state);
            // States 42 and 7 show the network toast; 43, 1 and 6 are only logged, and any other
            // state is logged above and otherwise ignored.
            if (state == 42){
                Log.d(tag, "onState webSocket reconnect ");
                ToastUtils.show("网络异常，请稍后重试");
            } else if (state == 43) {
                Log.d(tag, "onState webSocket reconnect success ");
            } else if (state == 1) {
                Log.d(tag, "onState recorder is ready ");
            } else if (state == 6) {
                Log.d(tag, "onState Failed to detect the current frame ");
            } else if (state == 7) {
                Log.d(tag, "onState No network ");
                ToastUtils.show("网络异常，请稍后重试");
            }
        }

        /**
         * 回调方法，识别引擎开始监听
         */
        @Override
        public void onStartListening() {
            String prefix = "onStartListening";
            Log.d(tag, prefix);
        }
    }
}

/*
 * A compound view for one audio attachment of a memo. setAudio fills in the transcript text and
 * the duration, and setMemo drives the polish, transcription and toggle controls from the memo's
 * status fields. The buttons start playback through the shared PlaybackManager and run a
 * once-per-second countdown. They also re-run recognition or polishing through AudioTranscriber,
 * or delete the attachment. Playback state comes back as EventBus events, received only while the
 * view is attached. Click handlers dereference audio, so setAudio must be called with a file
 * first. setEditPage must precede setMemo to have any effect.
 */
package com.elvaria.app.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvaria.app.util.AudioTranscriber;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.dialog.ConfirmDialog;
import com.elvaria.app.ui.view.dialog.UpgradeDialog;
import com.elvaria.app.util.AudioTypes;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.IntentUtil;
import com.elvaria.app.util.PlaybackManager;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.memo.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.elvaria.app.databinding.NewAudioBinding;

import com.elvaria.app.event.AnnotateOpenEvent;
import com.elvaria.app.event.CheckItemVisibleEvent;
import com.elvaria.app.event.PlayStatusEvent;

import com.elvaria.app.ui.callback.PolishStatusListener;

public class NewAudioView extends LinearLayout {
    public NewAudioBinding binding;
    /**
     * Null after setAudio(null) or a confirmed delete; the copy, toggle and countdown paths
     * dereference it without a check.
     */
    public StoreFile audio;
    /**
     * Bound to the main looper so the Timer thread's ticks can update views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View.OnClickListener deleteListener;
    /**
     * Read only inside setMemo, so changing it later does not update the buttons until setMemo
     * runs again.
     */
    public boolean editPage = false;
    /**
     * Replaced on every playAudio call and cancelled when playback of this audio ends, when
     * another audio becomes current, or through releasePlayer.
     */
    public Timer timer;
    public Memo memo;
    /**
     * Sent unchanged in CheckItemVisibleEvent; stays -1 unless setOriginPosition is called.
     */
    public int originPosition = -1;
    public PolishStatusListener polishListener;

    public NewAudioView(Context context) {
        super(context);
        initView();
    }

    public NewAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the binding is always inflated and attached to this layout
     * before any setter runs.
     */
    public final void initView() {
        binding = NewAudioBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.playButton.setOnClickListener(this::onPlayClick);
        binding.feedbackButton.setOnClickListener(this::onFeedbackClick);
        binding.originalToggle.setOnClickListener(this::onOriginalToggleClick);
        binding.copyButton.setOnClickListener(this::onCopyClick);
        binding.retryButton.setOnClickListener(this::onRetryClick);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
    }

    public void setAudio(StoreFile file) {
        try {
            if (file == null) {
                this.audio = null;
                setVisibility(GONE);
                return;
            }

            this.audio = file;

            // Empty content shows the no-content label and changes the toggle text; the same check
            // below also hides the transcript text.
            if (DateUtils.isEmpty(file.getContent())) {
                binding.noContentLabel.setVisibility(VISIBLE);
                binding.contentLabel.setVisibility(GONE);
                binding.toggleLabel.setText("无内容");
            } else {
                binding.noContentLabel.setVisibility(GONE);
                binding.contentLabel.setVisibility(VISIBLE);
                binding.toggleLabel.setText("原文");
            }

            binding.contentText.setText(file.getContent());

            if (DateUtils.isEmpty(file.getContent())) {
                binding.contentText.setVisibility(GONE);
            } else {
                binding.contentText.setVisibility(VISIBLE);
            }

            binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
            setVisibility(VISIBLE);

            // A zero duration is treated as unknown and is measured by preparing a separate
            // MediaPlayer asynchronously. A local path is preferred over the remote URL.
            if (audio.getDurationTime() != 0) {
                binding.durationText.setText(audio.getDurationShow());
            } else {
                MediaPlayer mediaPlayer = new MediaPlayer();
                // Returning true marks the error as handled; the probe player is released so it
                // does not leak when preparation fails.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    return true;
                });
                try {
                    if (!TextUtils.isEmpty(file.getLocalUrl())) {
                        mediaPlayer.setDataSource(file.getLocalUrl());
                    } else {
                        mediaPlayer.setDataSource(file.getUrl());
                    }
                } catch (Exception e) {
                    mediaPlayer.release();
                    // Rethrown to the outer catch, which only prints it; the view stays visible
                    // with the play icon and no duration text.
                    throw e;
                }
                mediaPlayer.setOnPreparedListener(mp -> {
                    // Converts milliseconds to whole seconds, truncating: 65300 ms is stored as 65
                    // before the label is redrawn and the probe player is released.
                    int duration = mp.getDuration() / 1000;
                    audio.setDuration(duration);
                    binding.durationText.setText(audio.getDurationShow());
                    mediaPlayer.release();
                });
                mediaPlayer.prepareAsync();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * With no transcript, the tap starts a fresh transcription: transfer status 2 makes setMemo
     * show the progress indicator and hide this toggle. With a transcript, it flips the
     * original-text container and its arrow icon.
     */
    private void onOriginalToggleClick(View view) {
        if (DateUtils.isEmpty(audio.getContent())) {
            if (memo != null && memo.getAudio() != null) {
                memo.setTransferStatus(2);
                setMemo(memo);
                AudioTranscriber.INSTANCE.transcribe(memo, memo.getAudio(), result -> onReTranscribeDone(result));
            }
        } else {
            Analytics.trackEvent("页面访问_语音输入", "查看原文");
            binding.originalContainer.setVisibility(binding.originalContainer.getVisibility() == VISIBLE ? View.GONE : View.VISIBLE);
            binding.toggleIcon.setImageResource(binding.originalContainer.getVisibility() == VISIBLE ? R.drawable.ic_expand_arrow : R.drawable.ic_collapse_arrow);
        }
    }

    /**
     * Returns null for Kotlin's Unit. The result is ignored, so polishing is attempted even after
     * a failed transcription. post moves the call onto the view's main-thread queue.
     */
    private Unit onReTranscribeDone(Boolean result) {
        post(() -> reTranscribe());
        return null;
    }

    private void onCopyClick(View view) {
        Analytics.trackEvent("页面访问_语音输入", "复制");

        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the current transcript even when it is empty.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("voice", audio.getContent()));
        ToastUtils.show(getContext().getString(R.string.copied));
    }

    private void onRetryClick(View view) {
        Analytics.trackEvent("页面访问_语音输入", "重试");

        // Only pro users get the two retry actions; others see the upgrade prompt instead.
        if (User.isProUser()) {
            RetryDialog dialog = new RetryDialog(getContext()
                    , () -> onReRecognizeConfirm()
                    , () -> onReTranscribeConfirm());
            dialog.show();
        } else {
            UpgradeDialog dialog = new UpgradeDialog(getContext(), UpgradeDialog.Presets.retry());
            dialog.show();
        }
    }

    private Void onReRecognizeConfirm() {
        Analytics.trackEvent("页面访问_语音输入", "重新识别");
        reRecognize();
        return null;
    }

    private Void onReTranscribeConfirm() {
        reTranscribe();
        return null;
    }

    /**
     * Works on the memo's audio rather than this.audio. An empty transcript toasts and stops, a
     * non-empty one starts polishing, and a null memo or audio does nothing.
     */
    public final void reTranscribe() {
        Analytics.trackEvent("页面访问_语音输入", "重新转写");
        if (memo != null && memo.getAudio() != null && DateUtils.isEmpty(memo.getAudio().getContent())) {
            ToastUtils.show("无内容");
            return;
        }

        // Clearing check-transfer and setting polish status 2 makes setMemo hide the polish button
        // and open the original-text container. The listener is told the same status before the
        // view refreshes.
        if (memo != null && memo.getAudio() != null && DateUtils.isNotEmpty(memo.getAudio().getContent())) {
            EventBus.getDefault().post(new CheckItemVisibleEvent(originPosition));
            memo.setCheckTransfer(false);
            memo.setPolishStatus(2);
            if (polishListener != null) {
                polishListener.onPolishStatusChange(2);
            }
            setMemo(memo);
            AudioTranscriber.INSTANCE.polish("", memo, memo.getAudio().getContent(), true, false);
        }
    }

    /**
     * Marks the memo as transferring so the progress indicator replaces the toggle.
     * onTranscribeResult then chains into polishing only when recognition reports success.
     */
    public final void reRecognize() {
        if (memo != null && memo.getAudio() != null) {
            EventBus.getDefault().post(new CheckItemVisibleEvent(originPosition));
            memo.setTransferStatus(2);
            setMemo(memo);
            AudioTranscriber.INSTANCE.transcribe(memo, memo.getAudio(), result -> onTranscribeResult(result));
        }
    }

    private Unit onTranscribeResult(Boolean result) {
        if (result) {
            reTranscribe();
        }
        return null;
    }

    /**
     * Nothing is removed until the dialog's confirm action runs onDeleteConfirmed.
     */
    private void onDeleteClick(View view) {
        new ConfirmDialog(view.getContext())
                .setTitleText(getContext().getString(R.string.delete_title))
                .setMessage(getContext().getString(R.string.delete_desc))
                .setConfirmBgColor(R.color.color_6)
                .setConfirmTextColor(R.color.m_light_v_4)
                .setConfirmText(getContext().getString(R.string.delete))
                .setConfirmAction(() -> onDeleteConfirmed(view))
                .show();
    }

    private Unit onDeleteConfirmed(View view) {
        StoreFile playAudio = PlaybackManager.currentAudio;
        // If this audio is the one currently loaded, playback is stopped, the shared state is
        // cleared and a PlayStatusEvent is broadcast so every attached view refreshes its icon.
        if (playAudio != null && playAudio.getId() == audio.getId()) {
            PlaybackManager.getInstance().stop();
            PlaybackManager.currentAudio = null;
            PlaybackManager.playState = 1;
            EventBus.getDefault().post(new PlayStatusEvent());
        }
        audio = null;
        setVisibility(GONE);
        if (deleteListener != null) {
            // The listener receives the delete button itself, not this view.
            deleteListener.onClick(view);
        }
        return null;
    }

    private void onFeedbackClick(View view) {
        IntentUtil.openUrl(getContext(), "https://feedback.example/form/audio-feedback");
    }

    private void onPlayClick(View view) {
        playAudio();
    }

    public void playAudio() {
        Analytics.trackEvent("页面访问_语音输入", "录音播放");
        // The audio state is refreshed before canPlayAudio is asked. A refusal or an exception
        // returns early, so no countdown timer is started.
        DeviceUtil2.refreshAudioState();
        try {
            if (DeviceUtil2.canPlayAudio()) {
                PlaybackManager.getInstance().play(audio);
            } else {
                ToastUtils.show(getContext().getString(R.string.check_device_audio_not_permitted_playing));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cancelling the previous timer keeps two countdowns from writing to the same label.
        if (timer != null) {
            timer.cancel();
        }
        // Counts down the remaining playback time once per second.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    try {
                        // Remaining time is the duration minus the whole seconds played, split
                        // into zero-padded minutes and seconds. With a duration of 125 and a
                        // position of 47300 ms, 125 - 47 = 78 gives "01:18". The timer is not
                        // stopped here; onPlayStatusChange cancels it.
                        long audioCur = PlaybackManager.getInstance().getPosition() / 1000;
                        long totalDuration = audio.getDurationTime();
                        long showDuration = totalDuration - audioCur;
                        long min = showDuration / 60;
                        long secondTime = showDuration % 60;
                        String minStr = min >= 10 ? String.valueOf(min) : "0" + min;
                        String secondTimeStr = secondTime >= 10 ? String.valueOf(secondTime) : "0" + secondTime;
                        binding.durationText.setText(minStr + ":" + secondTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }, 0, 1000);
    }

    public StoreFile getAudioFile() {
        return audio;
    }

    public void setEditPage(boolean value) {
        editPage = value;
    }

    public void setOnDeleteClick(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public void setPolishStatusChange(PolishStatusListener polishStatusChange) {
        polishListener = polishStatusChange;
    }

    /**
     * Opening an annotation stops the shared player whichever audio it holds, then resets this
     * view's icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnotateOpen(AnnotateOpenEvent event) {
        resetPlayButton();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits both subscriber methods to
        // views currently in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Acts only when both the memo's audio and the current playback audio exist. Matching ids
     * select the icon by playState: 4 also cancels the countdown and restores the full duration, 2
     * shows pause, and 3 and 5 show play. Any other current audio resets this view to its idle
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStatusChange(PlayStatusEvent event) {
        if (memo != null && memo.getAudio() != null) {
            if (PlaybackManager.currentAudio != null) {
                if (memo.getAudio().getId() == PlaybackManager.currentAudio.getId()) {
                    if (PlaybackManager.playState == 4) {
                        binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
                        if (timer != null) {
                            timer.cancel();
                        }
                        // The label comes from this.audio while the id match used memo.getAudio();
                        // the two are assumed to refer to the same file.
                        binding.durationText.setText(audio.getDurationShow());
                    } else if (PlaybackManager.playState == 3) {
                        binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
                    } else if (PlaybackManager.playState == 2) {
                        binding.playButton.setImageResource(R.drawable.ic_baseline_pause_48);
                    } else if (PlaybackManager.playState == 5) {
                        binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
                    }
                } else {
                    binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
                    if (timer != null) {
                        timer.cancel();
                    }
                    binding.durationText.setText(audio.getDurationShow());
                }
            }
        }
    }

    /**
     * Stops the shared player, which also halts audio owned by other views.
     */
    public void resetPlayButton() {
        PlaybackManager.getInstance().stop();
        binding.playButton.setImageResource(R.drawable.ic_outline_play_circle_24);
    }

    /**
     * Only cancels the countdown; playback itself keeps running.
     */
    public void releasePlayer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Dereferences memo.getAudio() immediately, so both memo and its audio must be non-null.
     */
    public void setMemo(Memo memo) {
        this.memo = memo;

        if (TextUtils.equals(memo.getAudio().getType(), AudioTypes.VOICE)) {
            // Voice audio shows the polish button only when polish status is not 2 and a
            // transcript exists; status 2 opens the original-text container instead.
            binding.polishButton.setVisibility(memo.getPolishStatus() == 2 ? GONE : (DateUtils.isNotEmpty(memo.getAudio().getContent()) ? VISIBLE : GONE));
            binding.originalContainer.setVisibility(memo.getPolishStatus() == 2 ? VISIBLE : GONE);
            binding.toggleIcon.setImageResource(binding.originalContainer.getVisibility() == VISIBLE ? R.drawable.ic_expand_arrow : R.drawable.ic_collapse_arrow);
            // Transfer status 2 swaps the toggle for the progress indicator, so exactly one of
            // them is visible.
            binding.transferProgress.setVisibility(memo.getTransferStatus() == 2 ? VISIBLE : GONE);
            binding.originalToggle.setVisibility(memo.getTransferStatus() != 2 ? VISIBLE : GONE);

            // When check-transfer is set, it overrides the container choice above: the container
            // stays hidden only while transfer status is 2.
            if (memo.isCheckTransfer()) {
                binding.originalContainer.setVisibility(memo.getTransferStatus() == 2 ? GONE : VISIBLE);
                binding.toggleIcon.setImageResource(binding.originalContainer.getVisibility() == VISIBLE ? R.drawable.ic_expand_arrow : R.drawable.ic_collapse_arrow);
            }
        } else {
            binding.originalToggle.setVisibility(GONE);
            binding.originalContainer.setVisibility(GONE);
        }

        // Edit mode forces delete visible and polish hidden. Outside edit mode, the delete button
        // keeps whatever visibility the layout gave it.
        if (editPage) {
            binding.polishButton.setVisibility(GONE);
            binding.deleteButton.setVisibility(VISIBLE);
        }
    }
}

/*
 * A compound view that shows either an upload panel with a percentage or a play panel that plays a
 * StoreFile through a MediaPlayer. setAudio releases any old player, then hides the view for null
 * or prepares a new player asynchronously; once prepared, updateDuration fills in the total time
 * and the seek range. play toggles playback and restarts a one-second Timer whose ticks post
 * progress updates to the main thread. Attaching and becoming visible rebuild the player from the
 * stored file, while detaching or hiding tears it down. While attached, an AnnotateOpenEvent
 * pauses playback.
 */
package com.elvaria.app.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.data.StoreFile;
import com.elvaria.app.ui.activity.InputActivity;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;

import com.elvaria.app.event.AnnotateOpenEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AudioView extends LinearLayout {

    @BindView(com.elvaria.app.R.id.upload_panel)
    public View uploadPanel;

    @BindView(com.elvaria.app.R.id.play_panel)
    public View playPanel;

    @BindView(com.elvaria.app.R.id.tv_load_progress)
    public TextView uploadProgressTextView;

    @BindView(com.elvaria.app.R.id.tv_current)
    public TextView currentTextView;

    @BindView(com.elvaria.app.R.id.tv_total)
    public TextView totalTextView;

    @BindView(com.elvaria.app.R.id.seek_bar)
    public SeekBar seekBar;

    @BindView(com.elvaria.app.R.id.divider)
    public View divider;

    @BindView(com.elvaria.app.R.id.btn_delete)
    public View deleteBtn;

    @BindView(com.elvaria.app.R.id.icon)
    public ImageView icon;

    @BindView(com.elvaria.app.R.id.tv_audio_status)
    public TextView audioStatusText;

    @BindView(com.elvaria.app.R.id.btn_play)
    public ImageView playOrPauseBtn;

    /**
     * Created by setAudio and set to null by stopPlayback and setAudio; callers check it for null
     * before use.
     */
    public MediaPlayer mediaPlayer;

    public StoreFile audioFile;

    /**
     * Replaced on each play tap and cancelled by stopPlayback; its task runs on the Timer's own
     * thread.
     */
    public Timer progressTimer;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Prefix for analytics event names, set through setParent.
     */
    public String parentName;
    /**
     * Optional; after a confirmed delete it is called with deleteBtn as its view.
     */
    public OnClickListener deleteClickListener;


    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors: it inflates the layout into this view, binds the fields,
     * starts on the upload panel and hooks up the seek bar.
     */
    public final void init() {
        LayoutInflater.from(getContext()).inflate(2131558763, this);
        ButterKnife.bind(this);

        uploadPanel.setVisibility(View.VISIBLE);
        playPanel.setVisibility(View.GONE);
        // Dragging pauses playback. Releasing seeks to the bar's progress times 1000 ms, because
        // updateDuration sets the bar's max in seconds; for example, progress 75 seeks to 75000
        // ms.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(seekBar.getProgress() * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Analytics.logEvent(parentName + ".拖拽音频进度");
            }
        });
    }

    public StoreFile getAudioFile() {
        return audioFile;
    }

    /**
     * Any previous player is stopped and then released. The release sits in finally, so it still
     * runs and the field is cleared even when stop throws.
     */
    public void setAudio(StoreFile storeFile) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Null clears the stored file and hides the whole view.
        if (storeFile == null) {
            audioFile = null;
            setVisibility(GONE);
            return;
        }
        this.audioFile = storeFile;
        // Resets the button image, the seek bar and both time labels until the new player reports
        // its duration.
        playOrPauseBtn.setImageResource(2131231499);
        setVisibility(VISIBLE);
        seekBar.setProgress(0);
        totalTextView.setText("00:00");
        currentTextView.setText("00:00");
        showPlayPanel();

        mediaPlayer = new MediaPlayer();
        try {
            // A non-empty local path wins over the remote url; TextUtils.isEmpty also treats null
            // as empty.
            if (!TextUtils.isEmpty(storeFile.getLocalUrl())) {
                mediaPlayer.setDataSource(storeFile.getLocalUrl());
            } else {
                mediaPlayer.setDataSource(storeFile.getUrl());
            }
            // prepareAsync returns at once, and the total time is filled in later by
            // updateDuration through the prepared callback.
            mediaPlayer.setOnPreparedListener(this::updateDuration);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playOrPauseBtn.setImageResource(2131231499);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the millisecond duration to whole seconds for the seek bar max and an mm:ss label,
     * padding each part below 10 with a zero. For example, 125400 ms gives 125 s, a max of 125 and
     * the label 02:05. Minutes are not capped, so 6000 s shows as 100:00.
     */
    private void updateDuration(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer == null) {
            return;
        }

        long duration = this.mediaPlayer.getDuration() / 1000;
        seekBar.setMax((int) duration);
        long minures = duration / 60;
        long seconds = duration % 60;
        String minuruesStr = minures >= 10 ? String.valueOf(minures) : "0" + minures;
        String secondsStr = seconds >= 10 ? String.valueOf(seconds) : "0" + seconds;
        totalTextView.setText(minuruesStr + ":" + secondsStr);
    }

    /**
     * Both delete buttons lead to the same confirmation.
     */
    @OnClick(com.elvaria.app.R.id.btn_delete1)
    public void delete1() {
        DeviceUtil2.onTap();
        confirmDelete();
    }

    @OnClick(com.elvaria.app.R.id.btn_delete)
    public void delete2() {
        DeviceUtil2.onTap();
        confirmDelete();
    }

    /**
     * Logs one of two analytics events, depending on whether the host context is an InputActivity,
     * then asks for confirmation; cancelling does nothing.
     */
    public final void confirmDelete() {
        if (getContext() instanceof InputActivity) {
            Analytics.logEvent("主页.Memo卡片.删除音频");
        } else {
            Analytics.logEvent("Memo编辑页.删除音频");
        }
        new AlertDialog.Builder(getContext())
                .setTitle(com.elvaria.app.R.string.delete_audio_title)
                .setPositiveButton(com.elvaria.app.R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DeviceUtil2.onTap();
                        // On confirm, the player is stopped if it is playing and then released;
                        // errors are printed and ignored.
                        if (mediaPlayer != null) {
                            try {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        audioFile = null;
                        showUploadPanel();
                        setVisibility(GONE);
                        // The listener always receives deleteBtn, whichever of the two delete
                        // buttons was tapped.
                        if (deleteClickListener != null) {
                            deleteClickListener.onClick(deleteBtn);
                        }
                    }
                })
                .setNegativeButton(com.elvaria.app.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * EventBus delivers this on the main thread only while the view is registered, that is,
     * between attach and detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnotateOpen(AnnotateOpenEvent event) {
        pause();
    }

    /**
     * Swaps between play and pause and changes the button image to match. The tap and the
     * analytics event are logged even when there is no player.
     */
    @OnClick(com.elvaria.app.R.id.btn_play)
    public void play() {
        DeviceUtil2.onTap();
        Analytics.logEvent(this.parentName + ".音频播放");
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playOrPauseBtn.setImageResource(2131231499);
            } else {
                mediaPlayer.start();
                playOrPauseBtn.setImageResource(2131231497);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The old timer is cancelled first so that only one ticker runs; a new one starts on every
        // tap, pause included.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms.
        progressTimer.schedule(new TimerTask() {
            private void updateProgress() {
                // Once the player has been released and set to null, the ticker cancels itself.
                if (mediaPlayer == null) {
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    return;
                }
                try {
                    // The position in whole seconds drives both the label and the seek bar,
                    // matching the bar's seconds-based max; for example, 61999 ms gives 61, shown
                    // as 01:01.
                    long second = mediaPlayer.getCurrentPosition() / 1000;
                    long minures = second / 60;
                    long seconds = second % 60;
                    String minuruesStr = minures >= 10 ? String.valueOf(minures) : "0" + minures;
                    String secondsStr = seconds >= 10 ? String.valueOf(seconds) : "0" + seconds;
                    currentTextView.setText(minuruesStr + ":" + secondsStr);
                    seekBar.setProgress((int) second);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                // run executes on the Timer's thread, so the view updates are posted to the main
                // looper.
                mainHandler.post(() -> updateProgress());
            }
        }, 1000, 1000);
    }

    /**
     * Each attach rebuilds the player from the stored file, or hides the view if there is none,
     * and then subscribes to EventBus.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAudio(audioFile);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Stops the ticker and releases the player so nothing keeps playing once the view leaves the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayback();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Also fires when an ancestor's visibility changes. Becoming visible creates a fresh player,
     * so playback starts again from 0; any other visibility stops it.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            setAudio(audioFile);
        } else {
            stopPlayback();
        }
    }

    /**
     * Uses the same stop, then release-in-finally pattern as setAudio, which leaves mediaPlayer
     * null, and resets the button image.
     */
    public final void stopPlayback() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        playOrPauseBtn.setImageResource(2131231499);
    }

    /**
     * Unlike stopPlayback, this keeps the player and its position, so a later play continues from
     * there.
     */
    public void pause() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playOrPauseBtn.setImageResource(2131231499);

    }

    public final void showPlayPanel() {
        uploadPanel.setVisibility(GONE);
        playPanel.setVisibility(VISIBLE);
    }

    public final void showUploadPanel() {
        uploadPanel.setVisibility(VISIBLE);
        playPanel.setVisibility(GONE);
    }

    /**
     * Shows the number followed by a percent sign, for example 42 as "42%", with no range check.
     */
    public void setUploadProgress(int percent) {
        uploadProgressTextView.setText(percent + "%");
    }

    public void setOnDeleteClick(OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;

    }

    public void setParent(String parent) {
        this.parentName = parent;
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    public void showDivider() {
        divider.setVisibility(View.VISIBLE);
    }

    public void showDeleteButton() {
        deleteBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Takes dp and converts it to pixels. It needs existing layout params, so the view must
     * already have been added to a parent.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = DeviceUtil2.dpToPx(height);
        setLayoutParams(layoutParams);
    }
}

package com.elvaria.app.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.elvaria.app.data.StoreFile;
import com.elvaria.app.event.PlayStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The one player of memo recordings: one audio at a time, shared by every audio view. Each change
 * of playState is posted as a PlayStatusEvent so the views showing currentAudio update their icons.
 * playState: 1 idle, 2 playing, 3 paused, 4 finished, 5 stopped or failed.
 */
public class PlaybackManager {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_STOPPED = 5;

    public static int playState = STATE_IDLE;
    public static StoreFile currentAudio;

    private static PlaybackManager instance;

    private MediaPlayer mediaPlayer;

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Plays the audio; a tap on the audio already playing pauses it, and on the paused one resumes it.
     * The local file is preferred to the remote url.
     */
    public void play(StoreFile audio) {
        if (audio == null) {
            return;
        }
        if (mediaPlayer != null && currentAudio != null && currentAudio.getId() == audio.getId()) {
            if (playState == STATE_PLAYING) {
                mediaPlayer.pause();
                setState(STATE_PAUSED);
                return;
            }
            if (playState == STATE_PAUSED) {
                mediaPlayer.start();
                setState(STATE_PLAYING);
                return;
            }
        }
        release();
        currentAudio = audio;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(!TextUtils.isEmpty(audio.getLocalUrl()) ? audio.getLocalUrl() : audio.getUrl());
            player.setOnPreparedListener(mp -> {
                if (mediaPlayer == mp) {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mediaPlayer == mp) {
                    setState(STATE_COMPLETED);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaPlayer == mp) {
                    release();
                    setState(STATE_STOPPED);
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            setState(STATE_STOPPED);
        }
    }

    /** Stops and releases the player; the views go back to their play icon. */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        release();
        setState(STATE_STOPPED);
    }

    /** Position of the current audio in milliseconds (0 when nothing is loaded). */
    public long getPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void release() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    private static void setState(int state) {
        playState = state;
        EventBus.getDefault().post(new PlayStatusEvent());
    }
}

/*
 * Encodes raw PCM into AAC and stores it in an MPEG-4 file, holding one encoder and one muxer
 * between start and stop. write queues input chunks and drains whatever encoded output is ready
 * after each one. drain adds the muxer's track and starts the muxer when the encoder reports its
 * output format. stop queues an end-of-stream buffer, drains until it comes out, then releases
 * both objects. start, write and stop are synchronized, so calls from different threads take
 * turns.
 */
package com.elvaria.app.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the 16-bit PCM frames the speech recognizer hands over (write) into an AAC .m4a file:
 * MediaCodec encodes, MediaMuxer stores. create only remembers the settings; start opens the
 * encoder and the file, stop finishes and closes it.
 */
public class AudioRecorder {

    /**
     * 10 ms in microseconds: the wait for an input buffer, and for each output poll at the end of
     * the stream.
     */
    private static final long TIMEOUT_US = 10000;

    private final String path;
    private final int sampleRate;
    private final int channels;
    private final int bitRate;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private MediaCodec codec;
    private MediaMuxer muxer;
    /**
     * track stays -1 until the encoder reports its output format; muxerStarted gates
     * writeSampleData and muxer.stop, because the muxer accepts samples only after start.
     */
    private int track = -1;
    private boolean muxerStarted = false;
    /** PCM frames queued so far; gives each buffer its presentation time */
    private long framesQueued = 0;

    private AudioRecorder(String path, int sampleRate, int channels, int bitRate) {
        this.path = path;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitRate = bitRate;
    }

    public static AudioRecorder create(String path, int sampleRate, int channels, int bitRate) {
        return new AudioRecorder(path, sampleRate, channels, bitRate);
    }

    public synchronized void start() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // When the file cannot be opened, the encoder is released and codec is left null, so later
        // write and stop calls return at once.
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            codec.stop();
            codec.release();
            codec = null;
            throw e;
        }
        // Resets the per-recording state so a stopped recorder can be started again.
        track = -1;
        muxerStarted = false;
        framesQueued = 0;
    }

    /** Encodes one chunk of 16-bit little-endian PCM; ignored before start or after stop. */
    public synchronized void write(byte[] pcm) {
        if (codec == null || pcm == null) {
            return;
        }
        int offset = 0;
        while (offset < pcm.length) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // No free input buffer yet: draining output lets the encoder accept more input, and
            // the loop then retries at the same offset.
            if (index < 0) {
                drain(false);
                continue;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            // A chunk larger than one input buffer is split across several buffers.
            int length = Math.min(input.remaining(), pcm.length - offset);
            input.put(pcm, offset, length);
            codec.queueInputBuffer(index, 0, length, presentationTimeUs(), 0);
            // Frames are bytes divided by two bytes per sample times channels; for example, 3200
            // mono bytes are 1600 frames, which is 100 ms at 16000 Hz.
            framesQueued += length / (2 * channels);
            offset += length;
            drain(false);
        }
    }

    /** Ends the stream and closes the file; a recording that got no audio leaves an empty file. */
    public synchronized void stop() {
        if (codec == null) {
            return;
        }
        try {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
        } finally {
            codec.stop();
            codec.release();
            codec = null;
            // muxer.stop is only valid after muxer.start, which requires a format-changed report
            // from the encoder.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
            muxerStarted = false;
        }
    }

    private long presentationTimeUs() {
        // The time is taken before framesQueued grows, so each buffer is stamped with the start of
        // its samples; for example, 16000 frames at 16000 Hz give 1,000,000 µs.
        return framesQueued * 1000000L / sampleRate;
    }

    /** Moves encoded buffers into the file; at the end, until the end-of-stream buffer came out. */
    private void drain(boolean endOfStream) {
        int idleTries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Mid-stream, drain returns at the first empty poll. At the end it gives up after
                // the 51st empty 10 ms poll, about half a second.
                if (!endOfStream || ++idleTries > 50) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec-config buffers carry the AAC setup data, which the muxer already has
                // through the track format, so they are not written as samples.
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && muxerStarted && bufferInfo.size > 0 && output != null) {
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(track, output, bufferInfo);
                }
                // Every dequeued buffer goes back to the encoder, including skipped ones;
                // otherwise the encoder would run out of output buffers.
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}

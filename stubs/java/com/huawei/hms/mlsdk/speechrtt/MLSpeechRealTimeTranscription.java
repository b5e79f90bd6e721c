// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscription (served only from
// Huawei's repository). The real one records the microphone and streams it to Huawei's cloud recognizer, handing
// each 100 ms frame of 16 kHz mono PCM (with its energy) and the recognized sentences to the listener on the main
// thread. Here the microphone is read the same way (AudioRecord, 16 kHz mono, one frame every 100 ms), but no
// recognizer is behind it: it hears nothing, unless a test's own call (hearNext) gave it the words of the next
// recording; those come back as one final result after the first frame.
package com.huawei.hms.mlsdk.speechrtt;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MLSpeechRealTimeTranscription {
    private static final int SAMPLE_RATE = 16000, FRAME_BYTES = SAMPLE_RATE / 10 * 2, FRAME_MS = 100;
    private static MLSpeechRealTimeTranscription instance;
    private static String nextWords;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MLSpeechRealTimeTranscriptionListener listener;
    private AudioRecord record;
    private String words;

    public static synchronized MLSpeechRealTimeTranscription getInstance() {
        if (instance == null) {
            instance = new MLSpeechRealTimeTranscription();
        }
        return instance;
    }

    /** For tests: what the speaker says in the next recording. */
    public static synchronized void hearNext(String words) {
        nextWords = words;
    }

    public void setRealTimeTranscriptionListener(MLSpeechRealTimeTranscriptionListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(MLSpeechRealTimeTranscriptionConfig config) {
        synchronized (MLSpeechRealTimeTranscription.class) {
            words = nextWords;
            nextWords = null;
        }
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(FRAME_BYTES, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        record.startRecording();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onStartListening();
                listener.onState(1, new Bundle());
            }
        });
        mainHandler.postDelayed(this::readFrame, FRAME_MS);
    }

    private void readFrame() {
        if (record == null) {
            return;
        }
        byte[] frame = new byte[FRAME_BYTES];
        int n = record.read(frame, 0, frame.length, AudioRecord.READ_NON_BLOCKING);
        if (n > 0 && listener != null) {
            double sum = 0;
            for (int i = 0; i + 1 < n; i += 2) {
                double s = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
                sum += s * s;
            }
            listener.onVoiceDataReceived(n == frame.length ? frame : java.util.Arrays.copyOf(frame, n),
                    (float) (sum / Math.max(1, n / 2)), new Bundle());
            if (words != null) {
                Bundle results = new Bundle();
                results.putBoolean("RESULTS_PARTIALFINAL", true);
                results.putString("results_recognizing", words);
                words = null;
                listener.onRecognizingResults(results);
            }
        }
        mainHandler.postDelayed(this::readFrame, FRAME_MS);
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
        synchronized (MLSpeechRealTimeTranscription.class) {
            instance = null;
        }
    }
}

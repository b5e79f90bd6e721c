// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscription (served only from
// Huawei's repository). The real one records the microphone and streams it to Huawei's cloud recognizer. No
// engine is here: startRecognizing records and recognizes nothing, and reports ERR_SERVICE_UNAVAILABLE through
// the listener's onError, posted to the main thread as the real SDK's callbacks are (so a listener set right
// after startRecognizing gets it).
package com.huawei.hms.mlsdk.speechrtt;

import android.os.Handler;
import android.os.Looper;

public class MLSpeechRealTimeTranscription {
    private static MLSpeechRealTimeTranscription instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MLSpeechRealTimeTranscriptionListener listener;
    private boolean recognizing;

    public static synchronized MLSpeechRealTimeTranscription getInstance() {
        if (instance == null) {
            instance = new MLSpeechRealTimeTranscription();
        }
        return instance;
    }

    public void setRealTimeTranscriptionListener(MLSpeechRealTimeTranscriptionListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(MLSpeechRealTimeTranscriptionConfig config) {
        recognizing = true;
        mainHandler.post(() -> {
            if (recognizing && listener != null) {
                listener.onError(MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE,
                        "No speech recognition engine is available");
            }
        });
    }

    public void destroy() {
        recognizing = false;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (MLSpeechRealTimeTranscription.class) {
            instance = null;
        }
    }
}

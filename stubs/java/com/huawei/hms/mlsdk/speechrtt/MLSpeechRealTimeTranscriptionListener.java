// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionListener (served only
// from Huawei's repository): the recognizer's callbacks.
package com.huawei.hms.mlsdk.speechrtt;

import android.os.Bundle;

public interface MLSpeechRealTimeTranscriptionListener {
    void onStartListening();

    void onStartingOfSpeech();

    void onVoiceDataReceived(byte[] data, float energy, Bundle bundle);

    void onRecognizingResults(Bundle partialResults);

    void onError(int error, String errorMessage);

    void onState(int state, Bundle params);
}

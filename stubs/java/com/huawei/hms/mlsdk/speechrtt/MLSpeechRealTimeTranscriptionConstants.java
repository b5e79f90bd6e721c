// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionConstants (served only
// from Huawei's repository): the error code the stand-in recognizer reports.
package com.huawei.hms.mlsdk.speechrtt;

public final class MLSpeechRealTimeTranscriptionConstants {
    /** the transcription service can't be reached (here: there is no engine at all) */
    public static final int ERR_SERVICE_UNAVAILABLE = 13203;

    private MLSpeechRealTimeTranscriptionConstants() {
    }
}

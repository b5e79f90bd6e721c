// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionResult (served only
// from Huawei's repository): one word or sentence of a result with its time offsets in milliseconds.
package com.huawei.hms.mlsdk.speechrtt;

import android.os.Parcel;
import android.os.Parcelable;

public class MLSpeechRealTimeTranscriptionResult implements Parcelable {
    private final String text;
    private final int startTime;
    private final int endTime;

    public MLSpeechRealTimeTranscriptionResult(String text, int startTime, int endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "MLSpeechRealTimeTranscriptionResult{text='" + text + "', startTime=" + startTime + ", endTime=" + endTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    public static final Creator<MLSpeechRealTimeTranscriptionResult> CREATOR = new Creator<MLSpeechRealTimeTranscriptionResult>() {
        @Override
        public MLSpeechRealTimeTranscriptionResult createFromParcel(Parcel in) {
            return new MLSpeechRealTimeTranscriptionResult(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public MLSpeechRealTimeTranscriptionResult[] newArray(int size) {
            return new MLSpeechRealTimeTranscriptionResult[size];
        }
    };
}

// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.speechrtt.MLSpeechRealTimeTranscriptionConfig (served only
// from Huawei's repository): the recognition settings, built through its Factory.
package com.huawei.hms.mlsdk.speechrtt;

public class MLSpeechRealTimeTranscriptionConfig {
    private final String language;
    /**
     * These three switches are stored but read nowhere here. ML Kit applies them to the
     * punctuation and time offsets of its results.
     */
    private final boolean punctuationEnable;
    private final boolean sentenceTimeOffsetEnable;
    private final boolean wordTimeOffsetEnable;

    private MLSpeechRealTimeTranscriptionConfig(Factory factory) {
        this.language = factory.language;
        this.punctuationEnable = factory.punctuationEnable;
        this.sentenceTimeOffsetEnable = factory.sentenceTimeOffsetEnable;
        this.wordTimeOffsetEnable = factory.wordTimeOffsetEnable;
    }

    public String getLanguage() {
        return language;
    }

    public static class Factory {
        private String language = "zh-CN";
        private boolean punctuationEnable;
        private boolean sentenceTimeOffsetEnable;
        private boolean wordTimeOffsetEnable;

        public Factory setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Factory enablePunctuation(boolean enable) {
            this.punctuationEnable = enable;
            return this;
        }

        public Factory enableSentenceTimeOffset(boolean enable) {
            this.sentenceTimeOffsetEnable = enable;
            return this;
        }

        public Factory enableWordTimeOffset(boolean enable) {
            this.wordTimeOffsetEnable = enable;
            return this;
        }

        public MLSpeechRealTimeTranscriptionConfig create() {
            return new MLSpeechRealTimeTranscriptionConfig(this);
        }
    }
}

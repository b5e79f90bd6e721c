/*
 * Carries a user's storage figures: a maximum, a used amount, and nested audio and recorded
 * breakdowns. The values are kept exactly as given. Nothing here computes remaining space or
 * checks that the used amount stays under the maximum.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class UserStorageInfo implements Serializable {
    public AudioStorageInfo audio;
    public long max_storage;
    public long used_storage;
    public RecordedStorageInfo recorded;

    public AudioStorageInfo getAudio() {
        return audio;
    }

    public long getMax_storage() {
        return max_storage;
    }

    public long getUsed_storage() {
        return used_storage;
    }

    public RecordedStorageInfo getRecorded() {
        return recorded;
    }

    public void setAudio(AudioStorageInfo audio) {
        this.audio = audio;
    }

    public void setMax_storage(long max_storage) {
        this.max_storage = max_storage;
    }

    public void setUsed_storage(long used_storage) {
        this.used_storage = used_storage;
    }
}

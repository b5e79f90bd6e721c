package com.elvaria.app.event;

import com.elvaria.app.data.StoreFile;

import java.util.List;

/**
 * Newer copies of stored files (e.g. a finished transcription) that cards showing them take over.
 */
public class StoreFilesRefreshEvent {
    public List<StoreFile> files;

    public StoreFilesRefreshEvent(List<StoreFile> files) {
        this.files = files;
    }

    public List<StoreFile> getFiles() {
        return files;
    }
}

package com.elvaria.app.data;

import android.net.Uri;

import app.memo.DateFormatter;
import app.memo.FileUploader;

import com.elvaria.app.App;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.File;
import java.io.Serializable;

/**
 * A file attached to a memo: the server's record (id, creator_id, name, path, size, url,
 * thumbnail_url) plus the local upload state. Stored by ObjectBox, whose StoreFile_ and
 * StoreFileCursor read these fields by name, so names and types must stay as they are.
 */
@Entity
public class StoreFile implements Serializable {
    @Id
    public long id;
    public long creator_id;
    public String name;
    public String path;
    public long size;
    public String url;
    /**
     * The key that upload callbacks report for this file: DateFormatter.digestName of the file
     * name without its extension, the same digest FileUploader puts after the time stamp.
     */
    public String md5;
    public boolean isUploadFinish;
    public boolean isFail;
    public String localUrl;
    /**
     * Upload progress from 0 to 1.
     */
    public float progress;
    public String thumbnail_url;
    public boolean isEditMode;

    /**
     * A not yet uploaded file at a local path (or file:// or content:// URI): editable, with its
     * size and md5 key read from the file; a content:// URI's file is the one FileUploader resolves
     * and names in its upload key.
     */
    public static StoreFile createStoreFileFromLocal(String localUrl) {
        StoreFile storeFile = new StoreFile();
        storeFile.localUrl = localUrl;
        File file = new File(localUrl.startsWith("content://") ? FileUploader.getFilePath(App.context, Uri.parse(localUrl))
                : localUrl.startsWith("file://") ? localUrl.substring(7) : localUrl);
        String fileName = file.getName();
        storeFile.name = fileName;
        storeFile.size = file.length();
        int dot = fileName.lastIndexOf(".");
        try {
            storeFile.md5 = DateFormatter.digestName(dot < 0 ? fileName : fileName.substring(0, dot));
        } catch (Exception e) {
            e.printStackTrace();
        }
        storeFile.isEditMode = true;
        return storeFile;
    }

    /**
     * The value Memo.prepareForDB keeps in _files: the URL once uploaded, else the local path.
     */
    public String getDBUrl() {
        return url != null && url.length() > 0 ? url : localUrl;
    }

    /**
     * Progress as a whole percentage, e.g. 0.42 gives "42%".
     */
    public String getPercent() {
        return (int) (progress * 100) + "%";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(long creator_id) {
        this.creator_id = creator_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isUploadFinish() {
        return isUploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        isUploadFinish = uploadFinish;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    // ---- audio (voice input and audio memos) ----
    // Not in the store's model (StoreFile_ has no such properties), so ObjectBox skips them; they travel
    // with the memo's JSON to and from the server.

    /** AudioTypes.AUDIO or AudioTypes.VOICE for recordings; null for images and other files */
    @io.objectbox.annotation.Transient
    public String type;
    /** the recording should be transcribed to text after upload */
    @io.objectbox.annotation.Transient
    public boolean autoTrans;
    /** recorded length in whole seconds, as recorded */
    @io.objectbox.annotation.Transient
    public int seconds;
    /** playing length in whole seconds (0: not known yet) */
    @io.objectbox.annotation.Transient
    public int duration;
    /** the transcript of a voice recording */
    @io.objectbox.annotation.Transient
    public String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAutoTrans() {
        return autoTrans;
    }

    public void setAutoTrans(boolean autoTrans) {
        this.autoTrans = autoTrans;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getDurationTime() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** the duration as mm:ss, e.g. 125 s gives "02:05" */
    public String getDurationShow() {
        return String.format(java.util.Locale.US, "%02d:%02d", duration / 60, duration % 60);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

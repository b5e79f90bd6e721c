package com.elvaria.app.util;

import android.net.Uri;

import com.elvaria.app.data.StoreFile;

import java.io.File;

import app.memo.FileUploader;

/**
 * Kinds of recording a StoreFile can hold, and the upload of a recording.
 * AUDIO is a plain audio attachment (recorded in the input panel); VOICE is a voice input, whose
 * transcript is shown and can be polished.
 */
public class AudioTypes {

    public static final String NONE = "";
    public static final String AUDIO = "audio";
    public static final String VOICE = "voice";
    /** the type voice input recordings are saved with */
    public static final String TYPE_AUDIO = VOICE;
    /** the type of the recording the voice input screen hands to the memo draft */
    public static String audioType = VOICE;

    /**
     * Uploads the recording at path through FileUploader; the StoreFile the server returns gets the
     * type and the length in seconds. name is the display name (empty: the file's own name).
     */
    public static void uploadImage(String name, String path, String type, int seconds, UploadCallback callback) {
        uploadFile(name, path, type, seconds, callback);
    }

    /** As upload, for a file given by path or file:// URI. */
    public static void uploadFile(String name, String path, String type, int seconds, UploadCallback callback) {
        upload(name, path.startsWith("file:") ? Uri.parse(path).getPath() : path, type, seconds, callback);
    }

    /** path is a file path, or a file:// or content:// URI (a saved image). */
    public static void upload(String name, String path, String type, int seconds, UploadCallback callback) {
        FileUploader.upload(path.contains("://") ? path : Uri.fromFile(new File(path)).toString(), new FileUploader.UploadCallback() {
            @Override
            public void onProgress(String key, float progress) {
                callback.onProgress(key, progress);
            }

            @Override
            public void onUploaded(String key, StoreFile storeFile) {
                storeFile.setType(type);
                storeFile.setSeconds(seconds);
                storeFile.setDuration(seconds);
                if (name != null && !name.isEmpty()) {
                    storeFile.setName(name);
                }
                callback.onUploaded(key, storeFile);
            }

            @Override
            public void onFailed(String key) {
                callback.onFailed(key);
            }
        });
    }

    /** Upload events of a recording, named as FileUploader's callback names them. */
    public interface UploadCallback extends FileUploader.UploadCallback {
    }
}

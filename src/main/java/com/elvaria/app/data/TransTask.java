/*
 * Holds one transfer job: an optional slug, lists of file ids and local paths, an audio id and a
 * local audio path. It also carries a finished flag and a failure counter. It is Serializable so
 * it can be passed or saved whole, and equality depends on the audio path alone.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class TransTask implements Serializable {
    public List<Long> fileIds;
    public List<String> localUrls;
    public String audioLocalUrl;
    public String slug;
    public long audioId;
    /**
     * Both progress fields start at false and 0 whichever constructor runs, and they change only
     * through the public fields or setters.
     */
    public boolean isFinished = false;
    public int fail_count = 0;

    public TransTask(String slug, List<Long> fileIds, List<String> localUrls, long audioId, String audioLocalUrl) {
        this.slug = slug;
        this.fileIds = fileIds;
        this.localUrls = localUrls;
        this.audioId = audioId;
        this.audioLocalUrl = audioLocalUrl;
    }

    /**
     * Only the audio path is set here. The slug and both lists stay null, and audioId stays 0.
     */
    public TransTask(String audioLocalUrl) {
        this.audioLocalUrl = audioLocalUrl;
    }

    /**
     * Every field keeps its default: null references, a 0 audio id, false and 0 failures.
     */
    public TransTask() {

    }

    public String getSlug() {
        return slug;
    }

    public List<Long> getFileIds() {
        return fileIds;
    }

    public List<String> getLocalUrls() {
        return localUrls;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getAudioLocalUrl() {
        return audioLocalUrl;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public int getFail_count() {
        return fail_count;
    }

    public void setFail_count(int fail_count) {
        this.fail_count = fail_count;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setFileIds(List<Long> fileIds) {
        this.fileIds = fileIds;
    }

    public void setLocalUrls(List<String> localUrls) {
        this.localUrls = localUrls;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioLocalUrl(String audioLocalUrl) {

        this.audioLocalUrl = audioLocalUrl;

    }


    /**
     * Two tasks are equal when their audioLocalUrl strings are equal. Tasks with the same path but
     * different slugs or file lists therefore count as the same, and two null paths also match.
     * Using getClass keeps subclass instances unequal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransTask transTask = (TransTask) o;
        return Objects.equals(audioLocalUrl, transTask.audioLocalUrl);
    }

    @Override
    public int hashCode() {
        // Hashes only the field that equals compares, which keeps the two consistent. Set
        // audioLocalUrl before adding a task to a hash-based collection, because its bucket
        // follows that value.
        return Objects.hash(audioLocalUrl);
    }
}

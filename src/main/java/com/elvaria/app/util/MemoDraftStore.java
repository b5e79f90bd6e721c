package com.elvaria.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.memo.MemoRepository;

/**
 * Saves what the input screens produce as memos in the local store first ("local_" slug), so
 * nothing is lost offline; MemoRepository.uploadAll then uploads the attached files and creates the
 * memo on the server for a signed-in user.
 */
public class MemoDraftStore {

    /**
     * A written memo: its HTML, and its files by local path (with their server ids once uploaded). sync uploads it at
     * once for a signed-in user.
     */
    public static void saveMemo(String content, List<String> localPaths, List<Long> attachments, long time,
                                String creator, boolean sync, String audioType) {
        Memo memo = new Memo();
        memo.setSlug("local_" + time);
        memo.setCreated_at(MemoRepository.dateFormat.format(new Date(time)));
        memo.setContent(content);
        memo.setSource(creator);
        List<StoreFile> files = new ArrayList<>();
        for (int i = 0; localPaths != null && i < localPaths.size(); i++) {
            StoreFile file = new StoreFile();
            file.setLocalUrl(localPaths.get(i));
            if (attachments != null && i < attachments.size()) {
                file.setId(attachments.get(i));
            }
            file.setType(audioType);
            files.add(file);
        }
        memo.setFiles(files);

        MemoRepository.getInstance().saveMemo(memo);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo));
        if (sync && User.getCurrent() != null) {
            MemoRepository.getInstance().uploadAll(null);
        }
    }

    /**
     * A voice input: the transcript as the memo's text (title, when given, as its first line) and the
     * recording at localUrl as its audio file. fileId is the recording's local id, seconds its length.
     */
    public static void saveVoiceMemo(Context context, String title, String content, long time, long fileId,
                                     int seconds, String localUrl, String type) {
        Memo memo = new Memo();
        memo.setSlug("local_" + time);
        memo.setCreated_at(MemoRepository.dateFormat.format(new Date(time)));
        memo.setContent(TextUtils.isEmpty(title) ? content : title + "\n" + content);
        memo.setSource("android");

        StoreFile audio = new StoreFile();
        audio.setId(fileId);
        audio.setLocalUrl(localUrl);
        audio.setType(type);
        audio.setSeconds(seconds);
        audio.setDuration(seconds);
        audio.setContent(content);
        List<StoreFile> files = new ArrayList<>();
        files.add(audio);
        memo.setFiles(files);

        MemoRepository.getInstance().saveMemo(memo);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo));
        if (User.getCurrent() != null) {
            MemoRepository.getInstance().uploadAll(null);
        }
    }
}

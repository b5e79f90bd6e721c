/*
 * Creates and edits memos, through MemoAPI when a current user exists and through local storage
 * otherwise, and normalizes memo HTML first. Each create and edit path runs the content through
 * filterMemo. filterMemo splits the text at <br> or <br/> into chunks, wraps plain chunks in <p>,
 * leaves list chunks as they are and strips tag attributes. Local creates first copy the chosen
 * files into the external cache directory that MemoDB.sync clears after a successful batch. The
 * API success handlers and the two local-save methods set TagManager.syncing and post a
 * MemoChangeEvent on the default EventBus.
 */
package com.elvaria.app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.elvaria.app.App;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.BaseApiListener;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.elvaria.app.event.MemoChangeEvent;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import app.memo.FileUploader;
import app.memo.LocalMemoStore;
import app.memo.MemoRepository;
import app.memo.TagManager;

public class MemoUtils {

    /**
     * A single formatter shared by both local-save methods, producing created_at values such as
     * 2020-01-31 14:05:09.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void createMemo(String content, List<Long> fileIds) {
        content = filterMemo(content);
        if (User.getCurrent() != null) {
            ApiClient.getInstance().create(MemoAPI.class).create(content, "android", fileIds, null).enqueue(new BaseApiListener<Memo>() {
                @Override
                protected void onApiSuccess(Memo data) {
                    TagManager.syncing = true;
                    // The counter rises only on successful creates, online or local, never on
                    // edits.
                    Hawk.put("KEY_RATTING_MEMO_COUNT", Hawk.get("KEY_RATTING_MEMO_COUNT", 0) + 1);
                    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, data, null));
                }

                @Override
                protected void onApiFailure(ApiErrorMessage errorMessage) {
                    ToastUtils.show(errorMessage.getMessage());
                }
            });
        } else {
            Analytics.trackEvent("main_offline.post_click");        //游客模式写入埋点
            LocalMemoStore.getInstance().addLocalMemo(content);
        }
    }

    public static void createLocalMemo(String content, List<String> files) {
        content = filterMemo(content);
        Memo memo = new Memo();
        // The slug is "local_" followed by a random double, and that prefix is what
        // MemoDB.getLocal and MemoDB.sync select on.
        memo.setSlug("local_" + Math.random() * Integer.MAX_VALUE);
        memo.setCreated_at(sdf.format(new Date()));
        memo.setContent(content);
        // Stores the paths of the cached copies, not the originals; files that failed to copy are
        // left out.
        memo._files = StringUtils.connect(copyAll(files));
        MemoRepository.getInstance().saveMemo(memo);
        TagManager.syncing = true;
        Hawk.put("KEY_RATTING_MEMO_COUNT", Hawk.get("KEY_RATTING_MEMO_COUNT", 0) + 1);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo, null));
    }

    private static List<String> copyAll(List<String> files) {
        List<String> cacheList = new ArrayList<>();
        for(String file : files) {
            Uri uri = Uri.parse(file);
            String newPath = copyFile(uri);
            // A null path means the copy failed, so that file is dropped and the rest are kept.
            if (newPath != null) {
                cacheList.add(newPath);
            }
        }
        return cacheList;
    }

    private static String copyFile(Uri uri) {
        // Content URIs are resolved to a file path through FileUploader; any other scheme uses the
        // URI's path as it is.
        String path = "content".equalsIgnoreCase(uri.getScheme()) ?
                FileUploader.getFilePath(App.getInstance(), uri) : uri.getPath();
        File temp = new File(path);
        // The copy keeps the source file name, behind a unique prefix, inside the cache directory that MemoDB.sync deletes.
        String filePath = App.getInstance().getExternalFilesDir(null)+"/cache/" + UUID.randomUUID() + "_" + temp.getName();
        //将文件复制到缓存目录
        try {
            FileUtils.fileCopy(path, filePath);
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void editMemo(String slug, String content, List<Long> fileIds) {
        content = filterMemo(content);
        if (User.getCurrent() != null) {
            ApiClient.getInstance().create(MemoAPI.class).edit(slug, content, "android", fileIds).enqueue(new BaseApiListener<Memo>() {
                @Override
                protected void onApiSuccess(Memo data) {
                    TagManager.syncing = true;
                    EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, data));
                }

                @Override
                protected void onApiFailure(ApiErrorMessage errorMessage) {
                    ToastUtils.show(errorMessage.getMessage());
                }
            });
        } else {
            Analytics.trackEvent("main_offline.edit_click");
            LocalMemoStore.getInstance().editLocalMemo(slug, content);
        }
    }

    public static void editLocalMemo(String slug, String content, List<String> files) {
        content = filterMemo(content);
        Memo memo = new Memo();
        memo.setSlug(slug);
        memo.setCreated_at(sdf.format(new Date()));
        memo.setContent(content);
        // Unlike createLocalMemo, the given paths are stored without copying, and created_at is
        // reset to the current time.
        memo._files = StringUtils.connect(files);
        MemoRepository.getInstance().saveMemo(memo);
        TagManager.syncing = true;
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_EDIT, memo));
    }

    public static String[] split(String content) {
        // Closing list tags get a break appended so that each list becomes its own chunk. For
        // example, "a<br><ul><li>x</li></ul>c" splits into "a", "<ul><li>x</li></ul>" and "c".
        if (content.contains("<br>")) {
            content = content.replace("</ul>", "</ul><br>").replace("</ol>", "</ol><br>");
            // A trailing break is trimmed so the split does not end in an empty chunk.
            if (content.endsWith("<br>")) {
                content = content.substring(0, content.length() - "<br>".length());
            }
            if (content.startsWith("<br><ul>") || content.startsWith("<br><ol>")) {
                content = content.substring("<br>".length());
            }
            // A positive limit keeps trailing empty strings and caps the result at 999 pieces.
            return content.split("<br>", 999);
        } else if (content.contains("<br/>")) {
            content = content.replace("</ul>", "</ul><br/>").replace("</ol>", "</ol><br/>");
            if (content.endsWith("<br/>")) {
                content = content.substring(0, content.length() - "<br/>".length());
            }
            if (content.startsWith("<br/><ul>") || content.startsWith("<br/><ol>")) {
                content = content.substring("<br/>".length());
            }
            return content.split("<br/>", 999);
        }
        // Content with no break tag comes back as a single chunk.
        return new String[]{content};
    }

    public static String filterMemo(String content) {
        if (!TextUtils.isEmpty(content)) {

            // Bold and space entities are normalized, and tag and keyword markers are removed,
            // before chunking.
            String contentNeedConvertToP = content.replace("<strong>", "<b>").replace("</strong>", "</b>").replace("<tag>", "").replace("</tag>", "").replace("<keyword>", "").replace("</keyword>", "").replace("&nbsp;", " ");

            // chunk是一块一块的文字或html内容，chunk的分界线是<br>或<br/>
            String[] chunks = MemoUtils.split(contentNeedConvertToP);
            String chunksNeedConvertToP = "";
            for (String chunk : chunks) {
                // Paragraphs and lists that start a chunk are kept unchanged; all other text is
                // wrapped so that every chunk ends up as a block element.
                if (chunk.startsWith("<p>")) {
                    chunksNeedConvertToP = chunksNeedConvertToP + chunk;
                } else if (chunk.startsWith("<ul>") || chunk.startsWith("<ol>")) {
                    chunksNeedConvertToP = chunksNeedConvertToP + chunk;
                } else if (chunk.contains("<ul>") || chunk.contains("<ol>")) {
                    // 处理不规范的chunk, eg. x\r\n<ul><li>y\r\n</li></ul>
                    int ulIndex = chunk.indexOf("<ul>");
                    int olIndex = chunk.indexOf("<ol>");
                    // The <ul> position is used when it is past the start, otherwise the <ol>
                    // position. For example, "x\r\n<ul><li>y</li></ul>" has index 3 and becomes
                    // "<p>x\r\n</p><ul><li>y</li></ul>".
                    int index = ulIndex > 0 ? ulIndex : olIndex;
                    chunk = "<p>" + chunk.substring(0, index) + "</p>" + chunk.substring(index);
                    chunksNeedConvertToP = chunksNeedConvertToP + chunk;
                } else {
                    chunk = "<p>" + chunk + "</p>";
                    chunksNeedConvertToP = chunksNeedConvertToP + chunk;
                }
            }
            // Double newlines are dropped before attributes are stripped and the ends are trimmed;
            // empty or null input skips all of this and is returned unchanged.
            content = attreibuteFilter(chunksNeedConvertToP.replace("\n\n", "")).trim();
        }
        return content;
    }

    private static String attreibuteFilter(String content) {
        // Keeps only the tag name of each opening tag, for example <p class="x"> becomes <p> and
        // <br/> becomes <br>. Closing tags do not match because of their slash and stay as they
        // are.
        return content.replaceAll("<([a-zA-Z0-9]+)[^>]*>", "<$1>");
    }

    public interface MemoCallback {
        void onCallback(Memo memo);
    }
}

/*
 * Turns editor input into a locally saved memo. copyFilesToCache copies each attachment into the
 * app's external cache folder. createLocalMemo passes the text through normalizeContent, stores
 * the copied paths on the memo, saves it through the repository, raises a stored counter and posts
 * an add event. normalizeContent splits HTML on <br> or <br/> and rebuilds every line as a
 * paragraph or list, with attributes stripped.
 */
package app.memo;

import android.net.Uri;
import android.text.TextUtils;

import com.elvaria.app.App;
import com.elvaria.app.data.Memo;
import com.elvaria.app.event.MemoChangeEvent;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MemoEditor {

    public interface Callback {
        void onMemoSaved(Memo memo);
    }

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Inputs whose path cannot be resolved or whose copy throws are dropped, so the result may be
     * shorter than the input. Each copy keeps the source file name behind a unique prefix, so two
     * files with the same name get their own cache paths.
     */
    public static List<String> copyFilesToCache(List<String> files) {
        List<String> filePaths = new ArrayList<>();
        for (String path : files) {
            Uri uri = Uri.parse(path);
            String realPath = null;
            // Content URIs are resolved through FileUploader; other schemes, and bare paths that
            // parse with no scheme, use the URI path as is.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                realPath = FileUploader.getFilePath(App.instance, uri);
            } else {
                realPath = uri.getPath();
            }

            String filePath = null;
            if (realPath != null) {
                File file = new File(realPath);
                // The copy goes to <external files dir>/cache/<random UUID>_<name>, so photo.jpg
                // lands at .../cache/<uuid>_photo.jpg.
                String saveCachePath = App.instance.getExternalFilesDir(null) + "/cache/" + UUID.randomUUID() + "_" + file.getName();
                try {
                    ToastUtils.copyFile(realPath, saveCachePath);
                    filePath = saveCachePath;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filePath != null) {
                filePaths.add(filePath);
            }
        }
        return filePaths;
    }

    public static void createLocalMemo(String content, List<String> files) {
        content = normalizeContent(content);
        Memo memo = new Memo();
        // The slug uses a random double scaled to the int range and printed by string
        // concatenation, so it can look like local_1.2345E9.
        memo.setSlug("local_" + (Math.random() * Integer.MAX_VALUE));
        memo.setCreated_at(DATE_FORMAT.format(new Date()));
        memo.setContent(content);
        memo._files = DateFormatter.toFileList(copyFilesToCache(files));
        MemoRepository.getInstance().saveMemo(memo);
        TagManager.syncing = true;
        // A stored counter that reads as 0 when missing and rises by one for each local memo.
        Hawk.put("KEY_RATTING_MEMO_COUNT",
                 Hawk.get("KEY_RATTING_MEMO_COUNT", 0) + 1);
        EventBus.getDefault().post(new MemoChangeEvent(MemoChangeEvent.TYPE_ADD, memo, null));
    }

    public static String normalizeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        content = content.replace("<strong>", "<b>")
                         .replace("</strong>", "</b>")
                         .replace("<tag>", "")
                         .replace("</tag>", "")
                         .replace("<keyword>", "")
                         .replace("</keyword>", "")
                         .replace("&nbsp;", " ");
        String lineSeperator = "<br>";

        Pattern pattern = Pattern.compile(" style=\"(.*?)\"");
        Matcher matcher = pattern.matcher(content);


        if (matcher.find()) {
            content = matcher.replaceAll("");
        }

        String[] lines;
        // <br> is checked first, so text holding both separators splits on <br> only. Closing list
        // tags get a separator appended so that text after a list starts a new line. One trailing
        // separator is cut so it adds no empty last line, and a leading one before a list is cut
        // too.
        if (content.contains("<br>")) {
            lineSeperator = "<br>";
            content = content.replace("</ul>", "</ul><br>").replace("</ol>", "</ol><br>");
            if (content.endsWith(lineSeperator)) {
                content = content.substring(0, content.length() - 4);
            }
            if (content.startsWith("<br><ul>") || content.startsWith("<br><ol>")) {
                content = content.substring(4);
            }
            // The limit of 999 keeps empty lines: "a<br><br>b" gives "a", "", "b", and the empty
            // one becomes <p></p>.
            lines = content.split(lineSeperator, 999);
        } else if (content.contains("<br/>")) {
            lineSeperator = "<br/>";
            content = content.replace("</ul>", "</ul><br/>").replace("</ol>", "</ol><br/>");
            if (content.endsWith(lineSeperator)) {
                content = content.substring(0, content.length() - 5);
            }
            if (content.startsWith("<br/><ul>") || content.startsWith("<br/><ol>")) {
                content = content.substring(5);
            }
            lines = content.split(lineSeperator, 999);
        } else {
            lines = new String[]{content};
        }
        String realContent = "";
        for (String line : lines) {
            // paragraphs and lists are kept as they are, other lines get wrapped in <p>
            if (!line.startsWith("<p>") && !line.startsWith("<ul>") && !line.startsWith("<ol>")) {
                // Text before the first list becomes its own paragraph, so "b<ul>…" becomes
                // "<p>b</p><ul>…".
                if (line.contains("<ul>") || line.contains("<ol>")) {
                    int ulPos = line.indexOf("<ul>");
                    int olPos = line.indexOf("<ol>");
                    // Without a ul (-1), or with an earlier ol, the ol position is used.
                    if (ulPos < 0 || (olPos >= 0 && olPos < ulPos)) {
                        ulPos = olPos;
                    }
                    String pLine = line.substring(0, ulPos);
                    String ulLine = line.substring(ulPos);
                    line = "<p>" + pLine + "</p>" + ulLine;
                } else {
                    line = "<p>" + line + "</p>";
                }
            }
            realContent = realContent + line;
        }
        // Reduces every opening tag to its bare name, so <a href="x"> becomes <a>; closing tags
        // are not matched. Traced through: "a<br>b<ul><li>x</li></ul>" ends as
        // "<p>a</p><p>b</p><ul><li>x</li></ul>".
        realContent = realContent.replace("\n\n", "").replaceAll("<([a-zA-Z0-9]+)[^>]*>", "<$1>");
        realContent = realContent.trim();
        return realContent;
    }
}
